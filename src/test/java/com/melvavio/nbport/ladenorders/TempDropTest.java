package com.melvavio.nbport.ladenorders;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.melvavio.nbport.AppScreens;
import com.melvavio.nbport.R;
import com.melvavio.nbport.ui.activity.LiftingHeavy;
import com.melvavio.nbport.ui.activity.TempDropActivity;
import com.melvavio.stubserver.StubServer;

import com.melvavio.nbport.ui.view.XListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import unnamed.ConfirmDialog;
import unnamed.MessageDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 暂落预约: a temporary-drop serial opens its booking form, which books it; listed as booked, then cancelled. */
@RunWith(RobolectricTestRunner.class)
public class TempDropTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = LadenOrderSteps.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void bookListAndCancel() {
        LiftingHeavy search = Robolectric.buildActivity(LiftingHeavy.class).setup().get();
        // one requestType serves every request: the orders' first page is awaited before the search is sent
        XListView orders = search.findViewById(R.id.orderTZlistview);
        assertTrue(AppScreens.stepUntil(() -> orders.refreshTime != null, 10_000));
        ((EditText) search.findViewById(R.id.editText)).setText("ZL20240601001");
        search.findViewById(R.id.saveBt).performClick();
        Intent open = AppScreens.awaitStarted(TempDropActivity.class, 10_000);

        TempDropActivity form = Robolectric.buildActivity(TempDropActivity.class, open).setup().get();
        assertEquals("OOLU9988776", ((android.widget.TextView) form.findViewById(R.id.boxTv)).getText().toString());
        form.findViewById(R.id.saveBt).performClick();
        assertEquals("作业号不能为空", AppScreens.latestToastText());
        ((EditText) form.findViewById(R.id.enterportId)).setText("A12345");
        form.findViewById(R.id.timeEdit).performClick();
        LadenOrderSteps.pickTomorrow();
        ((Spinner) form.findViewById(R.id.spinner)).setSelection(4);
        AppScreens.stepUntil(() -> false, 300);
        form.findViewById(R.id.saveBt).performClick();
        LadenOrderSteps.dialogSaying(ConfirmDialog.class, "是否提交提重预约").confirmButton.performClick();
        LadenOrderSteps.dialogSaying(MessageDialog.class, "预约成功，请按时进港提重");

        LiftingHeavy again = Robolectric.buildActivity(LiftingHeavy.class).setup().get();
        ListView list = again.findViewById(R.id.orderTZlistview);
        assertTrue(AppScreens.stepUntil(() -> LadenOrderSteps.rows(list).contains("箱号：OOLU9988776")
                && LadenOrderSteps.rows(list).contains("已预约"), 10_000));
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.cancel_button).performClick();
        LadenOrderSteps.dialogSaying(ConfirmDialog.class, "请确定是否取消该预约").confirmButton.performClick();
        assertTrue(AppScreens.stepUntil(() -> LadenOrderSteps.rows(list).contains("已取消"), 10_000));
    }
}
