package com.melvavio.nbport.ladenorders;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.hdgq.locationlib.LocationOpenApi;
import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.listener.OnResultListener;
import com.melvavio.nbport.AppScreens;
import com.melvavio.nbport.MyApplication;
import com.melvavio.nbport.R;
import com.melvavio.nbport.model.TaskModel;
import com.melvavio.nbport.ui.activity.JZSubmitActivity;
import com.melvavio.nbport.ui.activity.LiftingEmpty;
import com.melvavio.nbport.ui.activity.LiftingEmptySubmit;
import com.melvavio.nbport.ui.activity.LiftingHeavy;
import com.melvavio.nbport.ui.activity.LiftingHeavySubmit;
import com.melvavio.nbport.ui.activity.ManageTaskActivity;
import com.melvavio.nbport.ui.activity.OrderQueryActivity;
import com.melvavio.nbport.ui.activity.ShowTaskDetailActivity;
import com.melvavio.nbport.ui.view.XListView;
import com.melvavio.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ConfirmDialog;
import unnamed.EditDialog;
import unnamed.MessageDialog;
import unnamed.PermissionUtils2;
import unnamed.PrefsStore;
import unnamed.ShippingTaskManager;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 集卡运输任务: a waiting task is taken, its nodes are confirmed one by one, and the done task moves to the history; a
 * task taken opens with its container; an in-gate task's container photo is taken, its number read from it, and
 * uploaded; a station task shows its station order; a task is handed over; the position of a running freight-platform
 * waybill is reported.
 */
@RunWith(RobolectricTestRunner.class)
public class TransportTaskTest {

    private StubServer server;

    static final OnResultListener none = new OnResultListener() {
        public void onSuccess(List<ShippingNoteInfo> list) {
        }

        public void onFailure(String code, String message) {
        }
    };

    @Before
    public void setUp() throws Exception {
        server = LadenOrderSteps.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Taps the current node's step button, which names the step, and confirms the app's question. */
    static void confirmStep(ShowTaskDetailActivity detail, String step, String question) {
        LinearLayout steps = detail.findViewById(R.id.taskRightButtonLL);
        assertTrue(step, AppScreens.stepUntil(() -> steps.getChildCount() == 1
                && step.equals(((Button) steps.findViewById(R.id.addbankcardbt)).getText().toString()), 10_000));
        steps.findViewById(R.id.addbankcardbt).performClick();
        LadenOrderSteps.dialogSaying(ConfirmDialog.class, question).confirmButton.performClick();
    }

    static void handTo(ShowTaskDetailActivity detail, String mobile) {
        detail.findViewById(R.id.btn_order_change).performClick();
        EditDialog dialog = (EditDialog) ShadowDialog.getLatestDialog();
        dialog.inputView.setText(mobile);
        dialog.leftButton.performClick();
    }

    @Test
    public void takeAndConfirmNodes() {
        ManageTaskActivity tasks = Robolectric.buildActivity(ManageTaskActivity.class).setup().get();
        ListView waiting = tasks.findViewById(R.id.wait_task_listview);
        assertTrue(AppScreens.stepUntil(() -> LadenOrderSteps.rows(waiting).contains("领取任务"), 10_000));
        waiting.getAdapter().getView(waiting.getHeaderViewsCount(), null, waiting).findViewById(R.id.getTaskBt).performClick();
        LadenOrderSteps.dialogSaying(ConfirmDialog.class, "确认领取该任务吗？").confirmButton.performClick();
        Intent open = AppScreens.awaitStarted(ShowTaskDetailActivity.class, 10_000);
        assertEquals("TK240601001", open.getStringExtra("orderId"));

        ShowTaskDetailActivity detail = Robolectric.buildActivity(ShowTaskDetailActivity.class, open).setup().get();
        confirmStep(detail, "到达提箱点确认", "请确认已到达提箱点");
        assertTrue(AppScreens.stepUntil(() -> "确认成功".equals(AppScreens.latestToastText()), 10_000));
        confirmStep(detail, "到达送货点确认", "请确认已到达送货点");
        // the last confirm is in once the detail reloads with no step left
        LinearLayout steps = detail.findViewById(R.id.taskRightButtonLL);
        assertTrue(AppScreens.stepUntil(() -> steps.getChildCount() == 0, 10_000));

        ManageTaskActivity again = Robolectric.buildActivity(ManageTaskActivity.class).setup().get();
        ListView history = again.findViewById(R.id.history_task_listview);
        assertTrue(AppScreens.stepUntil(() -> LadenOrderSteps.rows(history).contains("到达送货点"), 10_000));
    }

    /**
     * A task whose first step is a laden booking shows its next node plain (no time, no dot) and, in 订单详情, its plan's
     * serial and vessel; its step opens the laden screen on that serial; the booking made there does the step, which
     * then shows its time and green dot.
     */
    @Test
    public void bookingStepOpensItsScreen() {
        ManageTaskActivity tasks = Robolectric.buildActivity(ManageTaskActivity.class).setup().get();
        ListView waiting = tasks.findViewById(R.id.wait_task_listview);
        assertTrue(AppScreens.stepUntil(() -> LadenOrderSteps.rows(waiting).contains("进闸运输"), 10_000));
        tasks.findViewById(R.id.loadMoreLL).performClick();
        assertTrue(AppScreens.stepUntil(() -> LadenOrderSteps.rows(waiting).contains("提空运输"), 10_000));
        waiting.getAdapter().getView(waiting.getHeaderViewsCount() + 2, null, waiting).findViewById(R.id.getTaskBt).performClick();
        LadenOrderSteps.dialogSaying(ConfirmDialog.class, "确认领取该任务吗？").confirmButton.performClick();
        Intent open = AppScreens.awaitStarted(ShowTaskDetailActivity.class, 10_000);
        ShowTaskDetailActivity detail = Robolectric.buildActivity(ShowTaskDetailActivity.class, open).setup().get();
        LinearLayout steps = detail.findViewById(R.id.taskRightButtonLL);
        assertTrue(AppScreens.stepUntil(() -> steps.getChildCount() == 1 && "提重预约确认".equals(
                ((Button) steps.findViewById(R.id.addbankcardbt)).getText().toString()), 10_000));
        View notYet = detail.showTaskNodes.getChildAt(0); // nodes are drawn last first
        assertEquals("", ((TextView) notYet.findViewById(R.id.timeTv)).getText().toString());
        assertNull(((ImageView) notYet.findViewById(R.id.subTaskView)).getDrawable());
        detail.findViewById(R.id.detailTv).performClick();
        TextView order = detail.findViewById(R.id.orderDetailTv);
        assertTrue(AppScreens.stepUntil(() -> order.getText().toString().contains("序列号：TZ20240601002"), 10_000));
        assertTrue(order.getText().toString(), order.getText().toString().contains("船名／航次：ZHONGGU 18/2406N"));
        detail.findViewById(R.id.btn_left).performClick();
        steps.findViewById(R.id.addbankcardbt).performClick();
        Intent laden = AppScreens.awaitStarted(LiftingHeavy.class, 10_000);
        assertEquals("TZ20240601002", laden.getStringExtra("serialSequence"));

        Robolectric.buildActivity(LiftingHeavy.class, laden).setup();
        LiftingHeavySubmit form = LadenPickUpTest.form(AppScreens.awaitStarted(LiftingHeavySubmit.class, 10_000));
        ((EditText) form.findViewById(R.id.enterportId)).setText("A12345");
        LadenPickUpTest.book(form);
        ShowTaskDetailActivity again = Robolectric.buildActivity(ShowTaskDetailActivity.class, open).setup().get();
        LinearLayout next = again.findViewById(R.id.taskRightButtonLL);
        assertTrue(AppScreens.stepUntil(() -> next.getChildCount() == 1 && "到达送货点确认".equals(
                ((Button) next.findViewById(R.id.addbankcardbt)).getText().toString()), 10_000));
        View done = again.showTaskNodes.getChildAt(1);
        String time = ((TextView) done.findViewById(R.id.timeTv)).getText().toString();
        assertTrue(time, time.matches("20\\d\\d-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals(R.drawable.textviewcirclegreen,
                shadowOf(((ImageView) done.findViewById(R.id.subTaskView)).getDrawable()).getCreatedFromResId());
    }

    /** A taken pick-up task's booking step opens 提空预约 on its serial, as a driver taps it; the pick-up booked there does the step. */
    @Test
    public void pickUpStepOpensOnItsSerial() {
        MyApplication.getInstance().getUserInfo().put("realname", "张师傅"); // the signed-in driver the booking names
        ShowTaskDetailActivity detail = takeLaterTask(4, "提空运输");
        LinearLayout steps = detail.findViewById(R.id.taskRightButtonLL);
        assertTrue(AppScreens.stepUntil(() -> steps.getChildCount() == 1 && "提空预约确认".equals(
                ((Button) steps.findViewById(R.id.addbankcardbt)).getText().toString()), 10_000));
        steps.findViewById(R.id.addbankcardbt).performClick();
        LiftingEmpty pickUp = Robolectric.buildActivity(LiftingEmpty.class,
                AppScreens.awaitStarted(LiftingEmpty.class, 10_000)).setup().get();
        assertEquals("TK20240501001", ((EditText) pickUp.findViewById(R.id.editText)).getText().toString().replace(" ", ""));

        // one requestType: the bookings' first page is awaited before the search, the yards before the form is used
        ListView bookings = pickUp.findViewById(R.id.orderTZlistview);
        assertTrue(AppScreens.stepUntil(() -> bookings.getAdapter() != null, 10_000));
        pickUp.findViewById(R.id.saveBt).performClick();
        LiftingEmptySubmit form = Robolectric.buildActivity(LiftingEmptySubmit.class,
                AppScreens.awaitStarted(LiftingEmptySubmit.class, 10_000)).setup().get();
        assertTrue(AppScreens.stepUntil(() -> ((Spinner) form.findViewById(R.id.yardSpinner)).getAdapter() != null, 10_000));
        ((EditText) form.findViewById(R.id.enterportId)).setText("A12345");
        form.findViewById(R.id.address).performClick();
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("code", "330206").putExtra("name", "宁波市北仑区"));
        form.findViewById(R.id.timeEdit).performClick();
        LadenOrderSteps.pickTomorrow();
        ((Spinner) form.findViewById(R.id.spinner)).setSelection(1);
        TextView count = form.findViewById(R.id.txt_persons);
        assertTrue(AppScreens.stepUntil(() -> count.getText().toString().startsWith("此时间段成功预约量"), 10_000));
        form.findViewById(R.id.saveBt).performClick();
        LadenOrderSteps.dialogSaying(ConfirmDialog.class, "是否提交提空预约").confirmButton.performClick();
        LadenOrderSteps.dialogSaying(MessageDialog.class, "预约成功");
        ShowTaskDetailActivity again = Robolectric.buildActivity(ShowTaskDetailActivity.class, detail.getIntent()).setup().get();
        LinearLayout next = again.findViewById(R.id.taskRightButtonLL);
        assertTrue(AppScreens.stepUntil(() -> next.getChildCount() == 1 && "到达送货点确认".equals(
                ((Button) next.findViewById(R.id.addbankcardbt)).getText().toString()), 10_000));
    }

    /** A task taken from the list looks up its container by its sequence number: its in-weight booking step carries it. */
    @Test
    public void takenTaskOpensWithItsContainer() {
        ShowTaskDetailActivity detail = takeLaterTask(3, "提空运输");
        LinearLayout steps = detail.findViewById(R.id.taskRightButtonLL);
        assertTrue(AppScreens.stepUntil(() -> "OOLU1122334".equals(detail.ctnNo) && steps.getChildCount() == 1
                && "进重预约确认".equals(((Button) steps.findViewById(R.id.addbankcardbt)).getText().toString()), 10_000));
        steps.findViewById(R.id.addbankcardbt).performClick();
        assertEquals("OOLU1122334", AppScreens.awaitStarted(JZSubmitActivity.class, 10_000).getStringExtra("ctnNo"));
    }

    /** Takes the waiting task in the given row, once the list's next page shows the text given, and opens its detail. */
    static ShowTaskDetailActivity takeLaterTask(int row, String shown) {
        ManageTaskActivity tasks = Robolectric.buildActivity(ManageTaskActivity.class).setup().get();
        ListView waiting = tasks.findViewById(R.id.wait_task_listview);
        assertTrue(AppScreens.stepUntil(() -> LadenOrderSteps.rows(waiting).contains("进闸运输"), 10_000));
        tasks.findViewById(R.id.loadMoreLL).performClick();
        assertTrue(AppScreens.stepUntil(() -> LadenOrderSteps.rows(waiting).contains(shown), 10_000));
        waiting.getAdapter().getView(waiting.getHeaderViewsCount() + row, null, waiting).findViewById(R.id.getTaskBt).performClick();
        LadenOrderSteps.dialogSaying(ConfirmDialog.class, "确认领取该任务吗？").confirmButton.performClick();
        return Robolectric.buildActivity(ShowTaskDetailActivity.class,
                AppScreens.awaitStarted(ShowTaskDetailActivity.class, 10_000)).setup().get();
    }

    /** Opens the detail of the in-gate transport task (in progress, its first step the container photo). */
    static ShowTaskDetailActivity inGateTask() {
        ManageTaskActivity tasks = Robolectric.buildActivity(ManageTaskActivity.class).setup().get();
        ListView waiting = tasks.findViewById(R.id.wait_task_listview);
        assertTrue(AppScreens.stepUntil(() -> LadenOrderSteps.rows(waiting).contains("进闸运输"), 10_000));
        waiting.getAdapter().getView(waiting.getHeaderViewsCount() + 1, null, waiting).findViewById(R.id.getTaskBt).performClick();
        return Robolectric.buildActivity(ShowTaskDetailActivity.class,
                AppScreens.awaitStarted(ShowTaskDetailActivity.class, 10_000)).setup().get();
    }

    /** The camera writes its photo into the file the app's intent names (its content uri's file) and returns OK. */
    static void takePhoto(ShowTaskDetailActivity detail) throws IOException {
        AppScreens.forgetFileProviderRoots();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils2.CAMERA_PERMISSIONS);
        detail.onContextItemSelected(new RoboMenuItem(R.id.copy));
        Intent camera = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(detail.photoFile.getName(), output.getLastPathSegment());
        try (OutputStream out = new FileOutputStream(detail.photoFile)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(detail).receiveResult(camera, Activity.RESULT_OK, null);
    }

    @Test
    public void containerPhotoReadAndUploaded() throws IOException {
        ShowTaskDetailActivity detail = inGateTask();
        LinearLayout steps = detail.findViewById(R.id.taskRightButtonLL);
        assertTrue(AppScreens.stepUntil(() -> steps.getChildCount() == 1 && "提箱拍照确认".equals(
                ((Button) steps.findViewById(R.id.addbankcardbt)).getText().toString()), 10_000));
        steps.findViewById(R.id.addbankcardbt).performClick();
        EditText ctnNo = detail.findViewById(R.id.et_ctnno);
        ctnNo.setText("");
        detail.findViewById(R.id.saveButton).performClick();
        assertEquals("请先拍照", AppScreens.latestToastText());

        takePhoto(detail);
        assertTrue(AppScreens.stepUntil(() -> "TEMU6677889".equals(ctnNo.getText().toString()), 10_000));
        ctnNo.setText("");
        detail.findViewById(R.id.saveButton).performClick();
        assertEquals("请输入箱号", AppScreens.latestToastText());
        ctnNo.setText("TEMU6677889");
        detail.findViewById(R.id.saveButton).performClick();
        assertTrue(AppScreens.stepUntil(() -> "上传成功".equals(AppScreens.latestToastText()), 10_000));
        assertTrue(AppScreens.stepUntil(() -> steps.getChildCount() == 1 && "到达送货点确认".equals(
                ((Button) steps.findViewById(R.id.addbankcardbt)).getText().toString()), 10_000));
    }

    /** 订单详情 shows the order in place of the task's steps (no step form before a step is tapped); 返回 brings the steps back. */
    @Test
    public void orderDetailTakesThePlaceOfTheSteps() {
        ShowTaskDetailActivity detail = inGateTask();
        LinearLayout steps = detail.findViewById(R.id.taskRightButtonLL);
        TextView order = detail.findViewById(R.id.orderDetailTv);
        assertTrue(AppScreens.stepUntil(() -> steps.getChildCount() == 1, 10_000));
        assertTrue(steps.isShown());
        assertFalse(order.isShown());
        assertFalse(AppScreens.visibleTexts(detail.getWindow().getDecorView()).contains("确认"));

        detail.findViewById(R.id.detailTv).performClick();
        assertTrue(AppScreens.stepUntil(() -> order.isShown() && order.getText().toString().startsWith("序列号："), 10_000));
        assertFalse(steps.isShown());
        assertFalse(detail.findViewById(R.id.valYzBkBookingNo).isShown());
        TextView address = detail.findViewById(R.id.orderDetailTv2);
        assertTrue(address.getText().toString(), address.getText().toString().startsWith("装/拆箱地址：浙江省宁波市北仑区"));
        detail.findViewById(R.id.btn_left).performClick();
        assertTrue(steps.isShown());
        assertFalse(order.isShown());
    }

    /**
     * A station (义) task's 订单详情 is its station order; its packing contact's call panel (呼叫 the number, 取消) shows
     * only once the number is tapped; 取消 closes it.
     */
    @Test
    public void stationTaskShowsItsStationOrder() {
        ShowTaskDetailActivity detail = takeLaterTask(5, "箱号：TCLU6060606");
        LinearLayout steps = detail.findViewById(R.id.taskRightButtonLL);
        assertTrue(AppScreens.stepUntil(() -> steps.getChildCount() == 1, 10_000));
        View screen = detail.getWindow().getDecorView();
        detail.findViewById(R.id.detailTv).performClick();
        assertTrue(AppScreens.stepUntil(() -> AppScreens.visibleTexts(screen).containsAll(List.of("箱号：TCLU6060606",
                "铅封：SL6060606", "到达时间：2024-06-01 14:30:00", "装箱联系人：周先生")), 10_000));
        assertFalse(AppScreens.visibleTexts(screen).contains("取消"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        detail.tvYwContactPhone.performClick();
        assertTrue(detail.findViewById(R.id.rl_call_view).isShown());
        assertTrue(AppScreens.visibleTexts(screen).containsAll(List.of("呼叫 13900000006", "取消")));
        detail.findViewById(R.id.tv_cancel_call).performClick();
        assertFalse(AppScreens.visibleTexts(screen).contains("取消"));
    }

    /**
     * The freight platform runs the first task's waybill since an earlier session (report interval 1 s): once the task
     * list opens, the app checks each minute that the waybill still runs and, its interval (+5 s, wall clock) past,
     * reports the position to the platform.
     */
    @Test
    public void runningWaybillReportsPosition() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        ShippingNoteInfo note = new ShippingNoteInfo();
        note.setShippingNoteNumber("EO240601001");
        note.setInterval(1000);
        LocationOpenApi.auth(app, app.getPackageName(), "key", "code", "release", none);
        LocationOpenApi.start(app, "浙B12345", "王师傅", "", new ShippingNoteInfo[]{note}, none);
        int before = LocationOpenApi.reports().size();
        PrefsStore.saveClpUser(app, "{\"realname\":\"王师傅\"}");
        shadowOf(app).grantPermissions(PermissionUtils2.LOCATION_PERMISSIONS);

        Robolectric.buildActivity(ManageTaskActivity.class).setup();
        assertTrue(AppScreens.stepUntil(() -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return LocationOpenApi.reports().size() > before;
        }, 30_000));
        assertEquals("EO240601001", LocationOpenApi.reports().get(before).getShippingNoteNumber());
    }

    /**
     * The first task goes to the freight platform (netFlag Y) but its waybill does not run there (yet): once the task
     * list opens, the app authenticates with the platform, registers the task and starts its waybill with the
     * subdivision codes of its places (the task's address, geocoded: 北仑区).
     */
    @Test
    public void newWaybillIsStartedOnThePlatform() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        List<ShippingNoteInfo> earlier = LocationOpenApi.running();
        if (!earlier.isEmpty()) {
            LocationOpenApi.stop(app, "", "", "", earlier.toArray(new ShippingNoteInfo[0]), none);
        }
        PrefsStore.saveClpUser(app, "{\"realname\":\"王师傅\"}");
        shadowOf(app).grantPermissions(PermissionUtils2.LOCATION_PERMISSIONS);

        Robolectric.buildActivity(ManageTaskActivity.class).setup();
        assertTrue(AppScreens.stepUntil(() -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return !LocationOpenApi.running().isEmpty();
        }, 30_000));
        ShippingNoteInfo started = LocationOpenApi.running().get(0);
        assertEquals("EO240601001", started.getShippingNoteNumber());
        assertEquals("330206", started.getStartCountrySubdivisionCode());
        assertEquals("330206", started.getEndCountrySubdivisionCode());
    }

    /** The driver's first task is not for the freight platform (netFlag N): a platform task listed later is still registered. */
    @Test
    public void platformTaskAfterAnOffPlatformOneIsRegistered() {
        List<ShippingNoteInfo> added = new CopyOnWriteArrayList<>();
        ShippingTaskManager sdk = new ShippingTaskManager();
        sdk.context = RuntimeEnvironment.getApplication();
        sdk.callback = new ShippingTaskManager.Callback() {
            public void onAuthFailed(String errorCode, String errorMessage) {
            }

            public void onTasksLoaded(List<ShippingNoteInfo> orderInfos) {
            }

            public void onOrderAdded(ShippingNoteInfo orderInfo, boolean hasLists) {
                added.add(orderInfo);
            }

            public void onOrderStart(ShippingNoteInfo orderInfo) {
            }

            public void onOrderStop(ShippingNoteInfo orderInfo) {
            }
        };
        TaskModel offPlatform = new TaskModel();
        offPlatform.setEntrustOrderId("EO240601002");
        offPlatform.setNetFlag("N");
        sdk.taskList.add(offPlatform);
        sdk.processQueue();

        TaskModel onPlatform = new TaskModel();
        onPlatform.setEntrustOrderId("EO240601001");
        onPlatform.setNetFlag("Y");
        sdk.taskList.set(0, onPlatform);
        sdk.processQueue();
        assertTrue(AppScreens.stepUntil(() -> !added.isEmpty(), 30_000));
        assertEquals("EO240601001", added.get(0).getShippingNoteNumber());
    }

    /** A task in progress handed to another driver by mobile leaves this driver's list; an unknown mobile is told. */
    @Test
    public void handOver() {
        ShowTaskDetailActivity detail = inGateTask();
        assertTrue(AppScreens.stepUntil(() -> detail.findViewById(R.id.btn_order_change) != null, 10_000));
        handTo(detail, "13900000009");
        assertTrue(AppScreens.stepUntil(() -> "该手机号不是注册司机".equals(AppScreens.latestToastText()), 10_000));
        handTo(detail, "13800000002");
        assertTrue(AppScreens.stepUntil(() -> "转单成功".equals(AppScreens.latestToastText()), 10_000));
        assertTrue(detail.isFinishing());
        ManageTaskActivity again = Robolectric.buildActivity(ManageTaskActivity.class).setup().get();
        ListView list = again.findViewById(R.id.wait_task_listview);
        assertTrue(AppScreens.stepUntil(() -> LadenOrderSteps.rows(list).contains("提重运输") && !LadenOrderSteps.rows(list).contains("进闸运输"), 10_000));
    }

    /** 集卡运单查询 loads a further page of done tasks when the list is pulled up. */
    @Test
    public void transportQueryLoadsMore() {
        OrderQueryActivity query = Robolectric.buildActivity(OrderQueryActivity.class,
                new Intent().putExtra("showListType", "jk")).setup().get();
        XListView list = query.findViewById(R.id.orderquerylistview);
        assertTrue(AppScreens.stepUntil(() -> list.getAdapter() != null, 10_000));
        ListAdapter first = list.getAdapter();
        list.startLoadMore();
        assertTrue(AppScreens.stepUntil(() -> list.getAdapter() != first, 10_000));
    }
}
