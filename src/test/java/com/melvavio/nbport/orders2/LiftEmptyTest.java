package com.melvavio.nbport.orders2;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melvavio.nbport.AppScreens;
import com.melvavio.nbport.R;
import com.melvavio.nbport.model.LiftEmptyHistoryModel;
import com.melvavio.nbport.model.LiftEmptySerialModel;
import com.melvavio.nbport.ui.activity.LiftingEmpty;
import com.melvavio.nbport.ui.activity.LiftingEmptySubmit;
import com.melvavio.nbport.ui.activity.ShowLiftEmptyOrderDetailActivity;
import com.melvavio.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import unnamed.ConfirmDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 提空预约: a serial opens its booking form, which books it; the driver's bookings are listed, and one is cancelled from its
 * detail; an empty or unknown serial is told so.
 */
@RunWith(RobolectricTestRunner.class)
public class LiftEmptyTest {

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
    public void bookThroughTheForm() throws Exception {
        LiftingEmpty search = Robolectric.buildActivity(LiftingEmpty.class).setup().get();
        ((EditText) search.findViewById(R.id.editText)).setText("TK20240501001");
        search.findViewById(R.id.saveBt).performClick();
        Intent open = AppScreens.awaitStarted(LiftingEmptySubmit.class, 10_000);
        LiftEmptySerialModel model = (LiftEmptySerialModel) open.getSerializableExtra("liftEmptySerialModel");
        assertEquals("PN240501001", model.getPlanNumber());
        assertEquals("TK20240501001", open.getStringExtra("serialNO"));

        LiftingEmptySubmit form = Robolectric.buildActivity(LiftingEmptySubmit.class, open).setup().get();
        AppScreens.stepUntil(() -> false, 1_000);
        ((EditText) form.findViewById(R.id.enterportId)).setText("A12345");
        form.findViewById(R.id.address).performClick();
        Intent address = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(address, Activity.RESULT_OK,
                new Intent().putExtra("code", "330206").putExtra("name", "宁波市北仑区"));
        form.findViewById(R.id.timeEdit).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        picker.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppScreens.stepUntil(() -> false, 500);

        form.findViewById(R.id.saveBt).performClick();
        clickFirstButtonOfDialogSaying("无需额外缴费");
        clickFirstButtonOfDialogSaying("是否提交提空预约");
        assertTrue("booked on the server", AppScreens.stepUntil(() -> {
            try {
                JSONObject data = Orders2.post("app/lift/empty/selectYardLeftDriverPlan", "{\"pageNo\":0,\"pageSize\":5}")
                        .getJSONObject("data");
                return data != null && "01".equals(data.getJSONArray("result").getJSONObject(0).getString("status"));
            } catch (Exception e) {
                return false;
            }
        }, 10_000));
    }

    /** Waits for a ConfirmDialog showing text, then presses its first (left) button. */
    private static void clickFirstButtonOfDialogSaying(String text) {
        assertTrue("dialog: " + text, AppScreens.stepUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d instanceof ConfirmDialog && d.isShowing()
                    && AppScreens.visibleTexts(d).toString().contains(text);
        }, 10_000));
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).cancelButton.performClick();
    }

    @Test
    public void emptyAndUnknownSerialsAreTold() {
        LiftingEmpty screen = Robolectric.buildActivity(LiftingEmpty.class).setup().get();
        screen.findViewById(R.id.saveBt).performClick();
        assertEquals("序列号不能为空", AppScreens.latestToastText());
        ((EditText) screen.findViewById(R.id.editText)).setText("TK0000");
        screen.findViewById(R.id.saveBt).performClick();
        assertTrue(AppScreens.stepUntil(() -> "未查询到该序列号的提空计划".equals(AppScreens.latestToastText()), 10_000));
    }

    @Test
    public void bookingIsListedAndCancelledFromItsDetail() throws Exception {
        Orders2.post("app/lift/empty/apply", "{\"serialSequence\":\"TK20240501002\",\"truckNo\":\"A12345\","
                + "\"yardId\":\"BLCT3\",\"yardName\":\"北仑三期\",\"orderStartTime\":\"2030-01-02 08\",\"orderEndTime\":\"2030-01-02 10\"}");
        LiftingEmpty screen = Robolectric.buildActivity(LiftingEmpty.class).setup().get();
        ListView list = screen.findViewById(R.id.orderTZlistview);
        assertTrue(AppScreens.stepUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0, 10_000));

        JSONObject booking = Orders2.post("app/lift/empty/selectYardLeftDriverPlan", "{\"pageNo\":0,\"pageSize\":5}")
                .getJSONObject("data").getJSONArray("result").getJSONObject(0);
        Intent open = new Intent(Orders2.app(), ShowLiftEmptyOrderDetailActivity.class)
                .putExtra("liftEmptyHistoryModel", JSON.parseObject(booking.toJSONString(), LiftEmptyHistoryModel.class));
        ShowLiftEmptyOrderDetailActivity detail =
                Robolectric.buildActivity(ShowLiftEmptyOrderDetailActivity.class, open).setup().get();
        View cancel = detail.findViewById(R.id.cancleBt);
        cancel.performClick();
        ((ConfirmDialog) Orders2.latestDialog()).confirmButton.performClick();
        assertTrue(AppScreens.stepUntil(() -> cancel.getVisibility() == View.GONE, 10_000));
        assertEquals("02", Orders2.post("app/lift/empty/selectYardLeftDriverPlan", "{\"pageNo\":0,\"pageSize\":5}")
                .getJSONObject("data").getJSONArray("result").getJSONObject(0).getString("status"));
    }
}
