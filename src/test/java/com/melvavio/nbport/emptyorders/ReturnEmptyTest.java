package com.melvavio.nbport.emptyorders;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.melvavio.nbport.AppScreens;
import com.melvavio.nbport.R;
import com.melvavio.nbport.ui.activity.OrderQueryActivity;
import com.melvavio.nbport.ui.activity.RetrunEmptyActivity;
import com.melvavio.nbport.ui.activity.ReturnEmptySubmitActivity;
import com.melvavio.nbport.ui.activity.ShowReturnEmptyOrderDetailActivity;
import com.melvavio.nbport.ui.view.XListView;
import com.melvavio.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import unnamed.ConfirmDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * 还空预约: a serial finds its container, the booking form books its return, the booking is listed (booked, 00, with its
 * size and time) and cancelled (01) from its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class ReturnEmptyTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = EmptyOrderSteps.startServer();
        EmptyOrderSteps.driverSignedIn();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void bookAReturn() throws Exception {
        Intent form = openReturnForm();

        ReturnEmptySubmitActivity submit = submitReturn(form);
        assertEquals("箱型尺寸：22GP", ((TextView) submit.findViewById(R.id.tv_box_size)).getText().toString());
        assertEquals("验箱信息:验箱合格", ((TextView) submit.findViewById(R.id.tv_box_status)).getText().toString());
        assertTrue(AppScreens.stepUntil(submit::isFinishing, 10_000));
        // the container's return is live: a second one is refused
        ReturnEmptySubmitActivity again = submitReturn(form);
        assertTrue(AppScreens.stepUntil(() -> "该箱已预约还空，请勿重复预约".equals(AppScreens.latestToastText()), 10_000));
        assertFalse(again.isFinishing());

        JSONObject booking = EmptyOrderSteps.post("lift/returnEmpty/list", "{\"pageNo\":1,\"pageSize\":10}")
                .getJSONObject("data").getJSONArray("data").getJSONObject(0);
        assertEquals("TGHU1234567", booking.getString("ctnno"));
        assertEquals("A12345", booking.getString("truckNo"));
        assertEquals("00", booking.getString("status"));
    }

    /** A pass for A12345, the search for HK20240502001 and its first container picked: the return form it opens. */
    private static Intent openReturnForm() throws Exception {
        EmptyOrderSteps.post("inportPass/insertInportPassInfo", "{\"truckNo\":\"A12345\"}");
        RetrunEmptyActivity search = Robolectric.buildActivity(RetrunEmptyActivity.class).setup().get();
        // the screen routes every reply by its last request: let the list it asks for on opening arrive first
        ListView bookings = search.findViewById(R.id.orderTZlistview);
        assertTrue(AppScreens.stepUntil(() -> bookings.getAdapter() != null, 10_000));
        ((EditText) search.findViewById(R.id.editText)).setText("HK20240502001");
        search.findViewById(R.id.saveBt).performClick();
        // the container picker (the loading dialog is an AlertDialog too, without a list)
        assertTrue(AppScreens.stepUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().getListView() != null, 10_000));
        AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
        choose.getListView().performItemClick(null, 0, 0);
        return AppScreens.awaitStarted(ReturnEmptySubmitActivity.class, 5_000);
    }

    /** The return form for the picked container, its truck (the only pass) and a day chosen, submitted. */
    private static ReturnEmptySubmitActivity submitReturn(Intent form) {
        ReturnEmptySubmitActivity submit = Robolectric.buildActivity(ReturnEmptySubmitActivity.class, form).setup().get();
        Spinner trucks = submit.findViewById(R.id.sp_trunk_no);
        assertTrue(AppScreens.stepUntil(() -> trucks.getAdapter() != null && trucks.getAdapter().getCount() == 1, 10_000));
        AppScreens.stepUntil(() -> false, 300);
        ((TextView) submit.findViewById(R.id.tv_order_time)).setText("2030-01-02");
        submit.findViewById(R.id.saveBt).performClick();
        return submit;
    }

    /** The truck picker tapped before the form's truck list has come: no crash, and the list comes. */
    @Test
    public void truckPickerTappedBeforeItsListCame() throws Exception {
        Intent form = openReturnForm();

        ReturnEmptySubmitActivity submit = Robolectric.buildActivity(ReturnEmptySubmitActivity.class, form).create().start().resume().get();
        submit.findViewById(R.id.btn_select).performClick();
        Spinner trucks = submit.findViewById(R.id.sp_trunk_no);
        assertTrue(AppScreens.stepUntil(() -> trucks.getAdapter() != null && trucks.getAdapter().getCount() == 1, 10_000));
    }

    @Test
    public void returnIsListedAsBookedAndCancelledFromItsDetail() throws Exception {
        EmptyOrderSteps.post("lift/returnEmpty/apply", "{\"weightPackRecordId\":\"WP10002\",\"truckNo\":\"A12345\"}");
        RetrunEmptyActivity returns = Robolectric.buildActivity(RetrunEmptyActivity.class).setup().get();
        ListView bookings = returns.findViewById(R.id.orderTZlistview);
        assertTrue(AppScreens.stepUntil(() -> bookings.getAdapter() != null
                && bookings.getAdapter().getCount() - bookings.getHeaderViewsCount() == 1, 10_000));
        List<String> row = AppScreens.visibleTexts(bookings.getAdapter().getView(bookings.getHeaderViewsCount(), null, bookings));
        assertTrue(row.toString(), row.contains("箱型尺寸：40HC") && row.contains("已预约") && row.contains("验箱信息：未验箱")
                && !row.toString().contains("null"));

        // 回空订单查询 opens its detail, which offers to cancel it
        Intent query = new Intent(EmptyOrderSteps.app(), OrderQueryActivity.class).putExtra("showListType", "hk");
        OrderQueryActivity orders = Robolectric.buildActivity(OrderQueryActivity.class, query).setup().get();
        XListView list = orders.findViewById(R.id.orderquerylistview);
        assertTrue(AppScreens.stepUntil(() -> list.getAdapter() != null
                && list.getAdapter().getCount() - list.getHeaderViewsCount() == 1, 10_000));
        list.performItemClick(null, 1, 1);
        Intent open = AppScreens.awaitStarted(ShowReturnEmptyOrderDetailActivity.class, 5_000);
        ShowReturnEmptyOrderDetailActivity detail =
                Robolectric.buildActivity(ShowReturnEmptyOrderDetailActivity.class, open).setup().get();
        String info = ((TextView) detail.findViewById(R.id.tv1)).getText().toString();
        assertTrue(info, info.contains("订单号：HKO") && info.contains("验箱信息：未验箱") && !info.contains("null"));
        View cancel = detail.findViewById(R.id.cancleBt);
        assertEquals(View.VISIBLE, cancel.getVisibility());
        cancel.performClick();
        ((ConfirmDialog) EmptyOrderSteps.latestDialog()).confirmButton.performClick();
        assertTrue(AppScreens.stepUntil(detail::isFinishing, 10_000));
        assertEquals("01", EmptyOrderSteps.post("lift/returnEmpty/list", "{\"pageNo\":1,\"pageSize\":10}")
                .getJSONObject("data").getJSONArray("data").getJSONObject(0).getString("status"));
    }

    @Test
    public void emptySerialIsTold() {
        RetrunEmptyActivity search = Robolectric.buildActivity(RetrunEmptyActivity.class).setup().get();
        search.findViewById(R.id.saveBt).performClick();
        assertEquals("序列号不能为空", AppScreens.latestToastText());
    }
}
