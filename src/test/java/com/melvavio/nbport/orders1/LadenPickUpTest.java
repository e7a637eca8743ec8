package com.melvavio.nbport.orders1;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import com.melvavio.nbport.AppScreens;
import com.melvavio.nbport.R;
import com.melvavio.nbport.ui.activity.LiftingHeavy;
import com.melvavio.nbport.ui.activity.LiftingHeavySubmit;
import com.melvavio.nbport.ui.activity.OrderQueryActivity;
import com.melvavio.nbport.ui.activity.ShowLifitingOrderActivity;
import com.melvavio.stubserver.StubServer;

import com.melvavio.nbport.ui.view.XListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import unnamed.ConfirmDialog;
import unnamed.MessageDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 提重预约: a serial opens its booking form, which books the container, listed as booked (its detail's 修改时间段 opens the
 * change panel), and cancelled from the list; empty fields are told. */
@RunWith(RobolectricTestRunner.class)
public class LadenPickUpTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Orders1.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void queryAndBook() {
        LiftingHeavy search = Robolectric.buildActivity(LiftingHeavy.class).setup().get();
        // one requestType serves every request: the orders' first page is awaited before the search is sent
        XListView orders = search.findViewById(R.id.orderTZlistview);
        assertTrue(AppScreens.stepUntil(() -> orders.refreshTime != null, 10_000));
        search.findViewById(R.id.saveBt).performClick();
        assertEquals("序列号不能为空", AppScreens.latestToastText());
        ((EditText) search.findViewById(R.id.editText)).setText("TZ20240601001");
        search.findViewById(R.id.saveBt).performClick();
        Intent open = AppScreens.awaitStarted(LiftingHeavySubmit.class, 10_000);

        LiftingHeavySubmit form = Robolectric.buildActivity(LiftingHeavySubmit.class, open).setup().get();
        AppScreens.stepUntil(() -> false, 500);
        form.findViewById(R.id.saveBt).performClick();
        assertEquals("作业号不能为空", AppScreens.latestToastText());
        ((EditText) form.findViewById(R.id.enterportId)).setText("A12345");
        form.findViewById(R.id.saveBt).performClick();
        assertEquals("请选择地址", AppScreens.latestToastText());
        form.findViewById(R.id.address).performClick();
        Intent address = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(address, Activity.RESULT_OK,
                new Intent().putExtra("code", "330206").putExtra("name", "宁波市北仑区"));
        form.findViewById(R.id.timeEdit).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        date.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((Spinner) form.findViewById(R.id.spinner)).setSelection(4);
        AppScreens.stepUntil(() -> false, 300);

        form.findViewById(R.id.saveBt).performClick();
        ConfirmDialog ask = Orders1.dialogSaying(ConfirmDialog.class, "是否提交提重预约");
        assertEquals("取消", ask.cancelButton.getText().toString());
        ask.cancelButton.performClick();
        assertFalse("取消 only closes the dialog", ask.isShowing() || AppScreens.stepUntil(() ->
                AppScreens.visibleTexts(ShadowDialog.getLatestDialog()).toString().contains("预约成功"), 500));
        form.findViewById(R.id.saveBt).performClick();
        ask = Orders1.dialogSaying(ConfirmDialog.class, "是否提交提重预约");
        assertEquals("确定", ask.confirmButton.getText().toString());
        ask.confirmButton.performClick();
        Orders1.dialogSaying(MessageDialog.class, "预约成功，请按时进港提重");

        LiftingHeavy again = Robolectric.buildActivity(LiftingHeavy.class).setup().get();
        android.widget.ListView list = again.findViewById(R.id.orderTZlistview);
        assertTrue(AppScreens.stepUntil(() -> Orders1.rows(list).contains("箱号：CSLU2233445")
                && Orders1.rows(list).contains("已预约"), 10_000));

        OrderQueryActivity query = Robolectric.buildActivity(OrderQueryActivity.class,
                new Intent().putExtra("showListType", "tz")).setup().get();
        android.widget.ListView booked = query.findViewById(R.id.orderquerylistview);
        assertTrue(AppScreens.stepUntil(() -> booked.getAdapter() != null && !booked.getAdapter().isEmpty(), 10_000));
        booked.performItemClick(null, 1, 1);
        ShowLifitingOrderActivity detail = Robolectric.buildActivity(ShowLifitingOrderActivity.class,
                AppScreens.awaitStarted(ShowLifitingOrderActivity.class, 10_000)).setup().get();
        assertTrue(AppScreens.visibleTexts(detail.getWindow().getDecorView()).contains("修改时间段"));
        detail.findViewById(R.id.tv7).performClick();
        assertEquals(android.view.View.VISIBLE, detail.findViewById(R.id.showTrunkLLUpdate).getVisibility());

        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.cancel_button).performClick();
        Orders1.dialogSaying(ConfirmDialog.class, "请确定是否取消该预约").confirmButton.performClick();
        assertTrue(AppScreens.stepUntil(() -> Orders1.rows(list).contains("已取消"), 10_000));
        LiftingHeavy reopened = Robolectric.buildActivity(LiftingHeavy.class).setup().get();
        android.widget.ListView list2 = reopened.findViewById(R.id.orderTZlistview);
        assertTrue(AppScreens.stepUntil(() -> Orders1.rows(list2).contains("已取消"), 10_000));
    }
}
