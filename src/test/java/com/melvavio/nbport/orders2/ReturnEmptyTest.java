package com.melvavio.nbport.orders2;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.melvavio.nbport.AppScreens;
import com.melvavio.nbport.R;
import com.melvavio.nbport.ui.activity.RetrunEmptyActivity;
import com.melvavio.nbport.ui.activity.ReturnEmptySubmitActivity;
import com.melvavio.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 还空预约: a serial finds its container, the booking form books its return, the booking is listed. */
@RunWith(RobolectricTestRunner.class)
public class ReturnEmptyTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Orders2.startServer();
        Orders2.driverSignedIn();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void bookAReturn() throws Exception {
        Orders2.post("inportPass/insertInportPassInfo", "{\"truckNo\":\"A12345\"}");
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
        Intent form = AppScreens.awaitStarted(ReturnEmptySubmitActivity.class, 5_000);

        ReturnEmptySubmitActivity submit = Robolectric.buildActivity(ReturnEmptySubmitActivity.class, form).setup().get();
        Spinner trucks = submit.findViewById(R.id.sp_trunk_no);
        assertTrue(AppScreens.stepUntil(() -> trucks.getAdapter() != null && trucks.getAdapter().getCount() == 1, 10_000));
        AppScreens.stepUntil(() -> false, 300);
        ((TextView) submit.findViewById(R.id.tv_order_time)).setText("2030-01-02");
        submit.findViewById(R.id.saveBt).performClick();
        assertTrue(AppScreens.stepUntil(submit::isFinishing, 10_000));

        JSONObject booking = Orders2.post("lift/returnEmpty/list", "{\"pageNo\":1,\"pageSize\":10}")
                .getJSONObject("data").getJSONArray("data").getJSONObject(0);
        assertEquals("TGHU1234567", booking.getString("ctnno"));
        assertEquals("A12345", booking.getString("truckNo"));
        assertEquals("01", booking.getString("status"));
    }

    @Test
    public void emptySerialIsTold() {
        RetrunEmptyActivity search = Robolectric.buildActivity(RetrunEmptyActivity.class).setup().get();
        search.findViewById(R.id.saveBt).performClick();
        assertEquals("序列号不能为空", AppScreens.latestToastText());
    }
}
