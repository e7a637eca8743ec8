package com.melvavio.nbport.map;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSONObject;
import com.melvavio.nbport.AppScreens;
import com.melvavio.nbport.R;
import com.melvavio.nbport.homes.A2Session;
import com.melvavio.nbport.ui.activity.ReceiptActivity;
import com.melvavio.nbport.ui.activity.ReceiptListActivity;
import com.melvavio.nbport.ui.service.TrafficService;
import com.melvavio.stubserver.StubServer;
import com.melvavio.stubserver.TicketRoutes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;

import cn.jpush.android.api.JPushInterface;
import unnamed.PermissionUtils2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The driving-guide receipts opened from a push notice: listed, and a container check submitted locks the receipt. */
@RunWith(RobolectricTestRunner.class)
public class ReceiptTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = A2Session.startServer();
        A2Session.logIn();
        // The receipt list binds TrafficService; Robolectric hands out the binder of a service built here.
        TrafficService traffic = Robolectric.buildService(TrafficService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(A2Session.app(), TrafficService.class), traffic.onBind(new Intent()));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void damagedContainerCheckLocksTheReceipt() {
        ReceiptActivity receipt = openReceipt();
        ((EditText) receipt.findViewById(R.id.et_ctn_num)).setText("TGHU1234567");
        ((RadioButton) receipt.findViewById(R.id.rb_bad)).setChecked(true);
        receipt.findViewById(R.id.btn_submit).performClick();
        assertTrue(AppScreens.stepUntil(() -> ShadowDialog.getLatestDialog() != null
                && AppScreens.visibleTexts(ShadowDialog.getLatestDialog()).contains("已登记破损，请到卡口处理并换箱"), 10_000));
        Dialog notice = ShadowDialog.getLatestDialog();
        notice.findViewById(R.id.message_ok).performClick();
        assertTrue("not locked", AppScreens.stepUntil(
                () -> !receipt.findViewById(R.id.btn_submit).hasOnClickListeners(), 10_000));
        assertFalse(receipt.findViewById(R.id.rb_nice).isClickable());
    }

    /** A container number other than the receipt's is refused, and the receipt stays open. */
    @Test
    public void wrongContainerIsRefused() {
        ReceiptActivity receipt = openReceipt();
        ((EditText) receipt.findViewById(R.id.et_ctn_num)).setText("CAIU7001234");
        ((RadioButton) receipt.findViewById(R.id.rb_nice)).setChecked(true);
        receipt.findViewById(R.id.btn_submit).performClick();
        assertTrue(AppScreens.stepUntil(() -> "箱号与小票不符".equals(AppScreens.latestToastText()), 10_000));
        assertTrue(receipt.findViewById(R.id.btn_submit).hasOnClickListeners());
        assertFalse(receipt.isFinishing());
    }

    /**
     * The receipt shows its container's own type, bill, operator and print time, as the truck's ticket holds them, and
     * the work type of the ticket's task for it (in, R1: 还空).
     */
    @Test
    public void receiptShowsItsContainersTypeAndBill() {
        ReceiptActivity receipt = openReceipt();
        JSONObject ticket = TicketRoutes.ticket(server.state, "T1001");
        JSONObject task = ticket.getJSONArray("taskList").getJSONObject(0);
        assertEquals("TGHU1234567", task.getString("ctnNo"));
        assertEquals("22G1", receipt.tvCtnType.getText().toString());
        assertEquals(task.getString("bookingNo"), receipt.tvBookingNo.getText().toString());
        assertEquals("COSCO", receipt.tvCtnOwner.getText().toString());
        assertEquals("还空", receipt.tvWorkType.getText().toString());
        assertTrue(AppScreens.visibleTexts(receipt.getWindow().getDecorView()).contains("出票时间: " + ticket.getString("printTime")));
    }

    /** Opening the camera from the container photo and cancelling it sends nothing for recognition. */
    @Test
    public void cancelledCameraRecognisesNothing() {
        ReceiptActivity receipt = openReceipt();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils2.permissions);
        AppScreens.forgetFileProviderRoots();
        receipt.onContextItemSelected(new RoboMenuItem(R.id.copy));
        Intent camera = shadowOf(receipt).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // as a device's decoder does, the photo file the camera never wrote decodes to no picture
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        shadowOf(receipt).receiveResult(camera, Activity.RESULT_CANCELED, null);
        assertFalse(receipt.isFinishing());
    }

    /** A permission request that is interrupted answers with no results: the receipt stays open. */
    @Test
    public void interruptedPermissionRequestKeepsTheReceipt() {
        ReceiptActivity receipt = openReceipt();
        receipt.onContextItemSelected(new RoboMenuItem(R.id.copy));
        int code = shadowOf(receipt).getLastRequestedPermission().requestCode;
        receipt.onRequestPermissionsResult(code, new String[0], new int[0]);
        assertFalse(receipt.isFinishing());
    }

    /** The driver's receipt (of truck T1001), opened from its push notice and the receipt list. */
    private static ReceiptActivity openReceipt() {
        JPushInterface.openNotification(A2Session.app(), 11, "行车指南", "您有新的小票", "{\"jumpUrlType\":\"navi\"}");
        ReceiptListActivity list = Robolectric.buildActivity(ReceiptListActivity.class,
                AppScreens.awaitStarted(ReceiptListActivity.class, 5_000)).setup().get();
        String line = "作业号: T1001  车牌号: 浙B12345";
        assertTrue(AppScreens.stepUntil(() -> AppScreens.visibleTexts(list.getWindow().getDecorView()).contains(line), 10_000));
        ListView receipts = list.findViewById(R.id.receiptListview);
        receipts.performItemClick(receipts.getChildAt(1), 1, 0);

        ReceiptActivity receipt = Robolectric.buildActivity(ReceiptActivity.class,
                AppScreens.awaitStarted(ReceiptActivity.class, 5_000)).setup().get();
        assertTrue(AppScreens.stepUntil(() -> AppScreens.visibleTexts(receipt.getWindow().getDecorView()).contains(line), 10_000));
        return receipt;
    }
}
