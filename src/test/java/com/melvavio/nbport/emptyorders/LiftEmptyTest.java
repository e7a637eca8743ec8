package com.melvavio.nbport.emptyorders;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.melvavio.nbport.AppScreens;
import com.melvavio.nbport.R;
import com.melvavio.nbport.model.LiftEmptyHistoryModel;
import com.melvavio.nbport.model.LiftEmptySerialModel;
import com.melvavio.nbport.ui.activity.LiftingEmpty;
import com.melvavio.nbport.ui.activity.LiftingEmptySubmit;
import com.melvavio.nbport.ui.activity.LiftingTaskListActivity;
import com.melvavio.nbport.ui.activity.OrderQueryActivity;
import com.melvavio.nbport.ui.activity.ShowLiftEmptyOrderDetailActivity;
import com.melvavio.nbport.ui.view.XListView;
import com.melvavio.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import unnamed.ConfirmDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 提空预约: a serial opens its booking form, which counts the bookings of its yard, day and slot, asks the fee of another
 * yard and books it, listed with its slot as booked; the driver's bookings are listed, and one is cancelled from its
 * detail; the finished one, opened from 提空订单查询, shows its QR code and is rated there; a booking shows its yard's
 * ticket photo, or that the yard has none, and the list keeps its rows; the paged task list opens a task's booking form; an empty
 * or unknown serial is told so.
 */
@RunWith(RobolectricTestRunner.class)
public class LiftEmptyTest {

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
    public void bookThroughTheForm() throws Exception {
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(tomorrow.getTime());
        LiftingEmpty search = Robolectric.buildActivity(LiftingEmpty.class).setup().get();
        // one requestType serves both requests: the bookings' first page is awaited before the search is sent
        ListView bookings = search.findViewById(R.id.orderTZlistview);
        assertTrue(AppScreens.stepUntil(() -> bookings.getAdapter() != null, 10_000));
        ((EditText) search.findViewById(R.id.editText)).setText("TK20240501001");
        search.findViewById(R.id.saveBt).performClick();
        Intent open = AppScreens.awaitStarted(LiftingEmptySubmit.class, 10_000);
        LiftEmptySerialModel model = (LiftEmptySerialModel) open.getSerializableExtra("liftEmptySerialModel");
        assertEquals("PN240501001", model.getPlanNumber());
        assertEquals("TK20240501001", open.getStringExtra("serialNO"));

        LiftingEmptySubmit form = Robolectric.buildActivity(LiftingEmptySubmit.class, open).setup().get();
        // one requestType: the truck list's answer asks for the yards, which are awaited before the form is used
        Spinner yards = form.findViewById(R.id.yardSpinner);
        assertTrue(AppScreens.stepUntil(() -> yards.getAdapter() != null, 10_000));
        ((EditText) form.findViewById(R.id.enterportId)).setText("A12345");
        form.findViewById(R.id.address).performClick();
        Intent address = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(address, Activity.RESULT_OK,
                new Intent().putExtra("code", "330206").putExtra("name", "宁波市北仑区"));
        // the slot "H:00 ~ E:00": the count is of its yard, day and slot only, not of a booking at another yard
        Spinner slots = form.findViewById(R.id.spinner);
        String[] slot = slots.getAdapter().getItem(1).toString().replace(":00", "").split("~");
        String start = String.format(Locale.CHINA, "%02d", Integer.parseInt(slot[0].trim()));
        String end = String.format(Locale.CHINA, "%02d", Integer.parseInt(slot[1].trim()));
        EmptyOrderSteps.post("app/lift/empty/apply", "{\"serialSequence\":\"TK20240501002\",\"truckNo\":\"A12345\",\"yardId\":"
                + "\"BLCT3\",\"yardName\":\"北仑三期\",\"orderStartTime\":\"" + day + " " + start + "\","
                + "\"orderEndTime\":\"" + day + " " + end + "\"}");
        form.findViewById(R.id.timeEdit).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppScreens.stepUntil(() -> false, 500);
        slots.setSelection(1);
        TextView persons = form.findViewById(R.id.txt_persons);
        assertTrue(AppScreens.stepUntil(() -> "此时间段成功预约量0，请合理安排提箱时间".contentEquals(persons.getText()), 10_000));

        // another yard may cost a fee (the box owner's level-2 yard 穿山港区), asked before the booking
        yards.setSelection(2);
        AppScreens.stepUntil(() -> false, 300);
        form.findViewById(R.id.saveBt).performClick();
        awaitDialogSaying("在穿山港区提空需额外缴纳调箱费80元");
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).cancelButton.performClick(); // the second button (取消): not now
        // no extra fee at the plan's own yard: straight on to the booking
        yards.setSelection(0);
        AppScreens.stepUntil(() -> false, 300);
        form.findViewById(R.id.saveBt).performClick();
        clickFirstButtonOfDialogSaying("是否提交提空预约");
        assertTrue("booked on the server", AppScreens.stepUntil(() -> {
            try {
                JSONObject data = EmptyOrderSteps.post("app/lift/empty/selectYardLeftDriverPlan", "{\"pageNo\":0,\"pageSize\":5}")
                        .getJSONObject("data");
                return data != null && "TK20240501001".equals(data.getJSONArray("result").getJSONObject(0).getString("serialSequence"));
            } catch (Exception e) {
                return false;
            }
        }, 10_000));
        // the list reads the slot back as booked
        LiftingEmpty list = Robolectric.buildActivity(LiftingEmpty.class).setup().get();
        assertTrue(AppScreens.stepUntil(() -> list.adapter != null && list.adapter.getCount() == 3, 10_000));
        assertTrue(AppScreens.visibleTexts(list.adapter.getView(0, null, list.findViewById(R.id.orderTZlistview))).contains(
                "预约提箱时间：" + day + " " + start + ":00 ~ " + end + ":00"));
    }

    /** Waits for a ConfirmDialog showing text, then presses its first button (确定). */
    private static void clickFirstButtonOfDialogSaying(String text) {
        awaitDialogSaying(text);
        ConfirmDialog dialog = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定", dialog.confirmButton.getText().toString());
        dialog.confirmButton.performClick();
    }

    private static void awaitDialogSaying(String text) {
        assertTrue("dialog: " + text, AppScreens.stepUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d instanceof ConfirmDialog && d.isShowing()
                    && AppScreens.visibleTexts(d).toString().contains(text);
        }, 10_000));
    }

    @Test
    public void emptyAndUnknownSerialsAreTold() {
        LiftingEmpty screen = Robolectric.buildActivity(LiftingEmpty.class).setup().get();
        ListView bookings = screen.findViewById(R.id.orderTZlistview);
        assertTrue(AppScreens.stepUntil(() -> bookings.getAdapter() != null, 10_000)); // as above: one requestType
        screen.findViewById(R.id.saveBt).performClick();
        assertEquals("序列号不能为空", AppScreens.latestToastText());
        ((EditText) screen.findViewById(R.id.editText)).setText("TK0000");
        screen.findViewById(R.id.saveBt).performClick();
        assertTrue(AppScreens.stepUntil(() -> "未查询到该序列号的提空计划".equals(AppScreens.latestToastText()), 10_000));
    }

    @Test
    public void bookingIsListedAndCancelledFromItsDetail() throws Exception {
        EmptyOrderSteps.post("app/lift/empty/apply", "{\"serialSequence\":\"TK20240501002\",\"truckNo\":\"A12345\","
                + "\"yardId\":\"BLCT3\",\"yardName\":\"北仑三期\",\"orderStartTime\":\"2030-01-02 08\",\"orderEndTime\":\"2030-01-02 10\"}");
        LiftingEmpty screen = Robolectric.buildActivity(LiftingEmpty.class).setup().get();
        ListView list = screen.findViewById(R.id.orderTZlistview);
        assertTrue(AppScreens.stepUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0, 10_000));

        JSONObject booking = EmptyOrderSteps.post("app/lift/empty/selectYardLeftDriverPlan", "{\"pageNo\":0,\"pageSize\":5}")
                .getJSONObject("data").getJSONArray("result").getJSONObject(0);
        Intent open = new Intent(EmptyOrderSteps.app(), ShowLiftEmptyOrderDetailActivity.class)
                .putExtra("liftEmptyHistoryModel", JSON.parseObject(booking.toJSONString(), LiftEmptyHistoryModel.class));
        ShowLiftEmptyOrderDetailActivity detail =
                Robolectric.buildActivity(ShowLiftEmptyOrderDetailActivity.class, open).setup().get();
        View cancel = detail.findViewById(R.id.cancleBt);
        cancel.performClick();
        ((ConfirmDialog) EmptyOrderSteps.latestDialog()).confirmButton.performClick();
        assertTrue(AppScreens.stepUntil(() -> cancel.getVisibility() == View.GONE, 10_000));
        assertEquals("02", EmptyOrderSteps.post("app/lift/empty/selectYardLeftDriverPlan", "{\"pageNo\":0,\"pageSize\":5}")
                .getJSONObject("data").getJSONArray("result").getJSONObject(0).getString("status"));
    }

    @Test
    public void pickedUpBookingShowsItsQrCodeAndIsRated() throws Exception {
        ShowLiftEmptyOrderDetailActivity detail = openPickedUpDetail();
        ImageView qr = detail.findViewById(R.id.getQRCode);
        Bitmap code = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        assertEquals("TK20240420001", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText());

        View rate = detail.findViewById(R.id.btn_raise);
        rate.performClick();
        Dialog sheet = EmptyOrderSteps.latestDialog();
        View submit = sheet.findViewById(R.id.raise_submit);
        submit.performClick();
        assertEquals("请选择一条评价或者输入自定义评价", AppScreens.latestToastText());
        sheet.findViewById(R.id.btn_raise_2).performClick();
        submit.performClick();
        ((ConfirmDialog) EmptyOrderSteps.latestDialog()).cancelButton.performClick();
        assertEquals("操作取消", AppScreens.latestToastText());
        submit.performClick();
        ((ConfirmDialog) EmptyOrderSteps.latestDialog()).confirmButton.performClick();
        assertTrue(AppScreens.stepUntil(() -> rate.getVisibility() == View.GONE && !sheet.isShowing(), 10_000));
        assertEquals("评价成功", AppScreens.latestToastText());
        // the stored rating is shown by the detail as rated: no rate button any more
        assertEquals(View.GONE, openPickedUpDetail().findViewById(R.id.btn_raise).getVisibility());
    }

    /** The driver's finished pick-up (status 04, seeded), opened from 提空订单查询. */
    private static ShowLiftEmptyOrderDetailActivity openPickedUpDetail() {
        Intent query = new Intent(EmptyOrderSteps.app(), OrderQueryActivity.class).putExtra("showListType", "tk");
        OrderQueryActivity orders = Robolectric.buildActivity(OrderQueryActivity.class, query).setup().get();
        XListView list = orders.findViewById(R.id.orderquerylistview);
        assertTrue(AppScreens.stepUntil(() -> list.getAdapter() != null
                && list.getAdapter().getCount() - list.getHeaderViewsCount() > 0, 10_000));
        list.performItemClick(null, 1, 1);
        Intent open = AppScreens.awaitStarted(ShowLiftEmptyOrderDetailActivity.class, 5_000);
        assertEquals("04", ((LiftEmptyHistoryModel) open.getSerializableExtra("liftEmptyHistoryModel")).getStatus());
        return Robolectric.buildActivity(ShowLiftEmptyOrderDetailActivity.class, open).setup().get();
    }

    @Test
    public void aYardsTicketPhotoIsShownAndAYardWithoutOneSaysSo() throws Exception {
        EmptyOrderSteps.post("app/lift/empty/apply", "{\"serialSequence\":\"TK20240501002\",\"truckNo\":\"A12345\","
                + "\"yardId\":\"BLCT3\",\"yardName\":\"北仑三期\",\"orderStartTime\":\"2030-01-02 08\",\"orderEndTime\":\"2030-01-02 10\"}");
        EmptyOrderSteps.post("app/lift/empty/apply", "{\"serialSequence\":\"TK20240501001\",\"truckNo\":\"A12345\","
                + "\"yardId\":\"CSCT\",\"yardName\":\"穿山港区\",\"orderStartTime\":\"2030-01-02 08\",\"orderEndTime\":\"2030-01-02 10\"}");
        LiftingEmpty screen = Robolectric.buildActivity(LiftingEmpty.class).setup().get();
        ListView list = screen.findViewById(R.id.orderTZlistview);
        assertTrue(AppScreens.stepUntil(() -> screen.adapter != null && screen.adapter.getCount() == 3, 10_000));
        // after a pull-up the list's handler, which the ticket replies reach too, appends what it is given
        ((XListView) list).startLoadMore();
        assertTrue(AppScreens.stepUntil(() -> "别扯了，到底了".equals(AppScreens.latestToastText()), 10_000));

        screen.adapter.getView(0, null, list).findViewById(R.id.getDcPic).performClick(); // 穿山港区
        assertTrue(AppScreens.stepUntil(() -> "该堆场暂无小票图片".equals(AppScreens.latestToastText()), 10_000));
        screen.adapter.getView(1, null, list).findViewById(R.id.getDcPic).performClick(); // 北仑三期
        assertTrue(AppScreens.stepUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            ImageView photo = d == null ? null : d.findViewById(R.id.imageView);
            return photo != null && d.isShowing() && photo.getDrawable() instanceof BitmapDrawable;
        }, 10_000));
        AppScreens.stepUntil(() -> false, 1_500);
        assertEquals("the list keeps its rows", 3, screen.adapter.getCount());
    }

    /** Leaving the screen stops its refresh poll, which would otherwise run on and hold the screen. */
    @Test
    public void leavingTheScreenStopsItsRefreshPoll() throws Exception {
        LiftingEmpty screen = Robolectric.buildActivity(LiftingEmpty.class).setup().pause().stop().destroy().get();
        screen.refreshThread.join(5_000);
        assertFalse(screen.refreshThread.isAlive());
    }

    @Test
    public void taskListPagesAndOpensATasksBookingForm() {
        LiftingEmpty search = Robolectric.buildActivity(LiftingEmpty.class).setup().get();
        search.findViewById(R.id.txt_task_list).performClick();
        Intent open = AppScreens.awaitStarted(LiftingTaskListActivity.class, 5_000);
        LiftingTaskListActivity tasks = Robolectric.buildActivity(LiftingTaskListActivity.class, open).setup().get();
        XListView list = tasks.findViewById(R.id.orderTZlistview);
        assertTrue(AppScreens.stepUntil(() -> tasks.adapter.getCount() == 2, 10_000));
        list.startLoadMore();
        assertTrue(AppScreens.stepUntil(() -> "别扯了，到底了".equals(AppScreens.latestToastText()), 10_000));
        assertEquals(2, tasks.adapter.getCount());

        LinearLayout row = (LinearLayout) tasks.adapter.getView(0, null, list);
        LinearLayout actions = (LinearLayout) row.getChildAt(row.getChildCount() - 1); // the tick 甬舟码头 and 预约
        ((CheckBox) actions.getChildAt(0)).setChecked(true);
        actions.getChildAt(1).performClick();
        Intent form = AppScreens.awaitStarted(LiftingEmptySubmit.class, 10_000);
        assertEquals("TK20240501001", form.getStringExtra("serialNO"));
        assertTrue(form.getBooleanExtra("checkFlag", false));
        assertEquals("PN240501001", ((LiftEmptySerialModel) form.getSerializableExtra("liftEmptySerialModel")).getPlanNumber());
    }
}
