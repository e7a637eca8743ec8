package com.melvavio.nbport.orders1;

import android.content.Intent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.melvavio.nbport.AppScreens;
import com.melvavio.nbport.R;
import com.melvavio.nbport.ui.activity.ManageTaskActivity;
import com.melvavio.nbport.ui.activity.ShowTaskDetailActivity;
import com.melvavio.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ConfirmDialog;
import unnamed.EditDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 集卡运输任务: a waiting task is taken, its nodes are confirmed one by one, and the done task moves to the history. */
@RunWith(RobolectricTestRunner.class)
public class TransportTaskTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Orders1.startServer();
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
        Orders1.dialogSaying(ConfirmDialog.class, question).confirmButton.performClick();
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
        assertTrue(AppScreens.stepUntil(() -> Orders1.rows(waiting).contains("领取任务"), 10_000));
        waiting.getAdapter().getView(waiting.getHeaderViewsCount(), null, waiting).findViewById(R.id.getTaskBt).performClick();
        Orders1.dialogSaying(ConfirmDialog.class, "确认领取该任务吗？").confirmButton.performClick();
        Intent open = AppScreens.awaitStarted(ShowTaskDetailActivity.class, 10_000);
        assertEquals("TK240601001", open.getStringExtra("orderId"));

        ShowTaskDetailActivity detail = Robolectric.buildActivity(ShowTaskDetailActivity.class, open).setup().get();
        confirmStep(detail, "到达提箱点确认", "请确认已到达提箱点");
        assertTrue(AppScreens.stepUntil(() -> "确认成功".equals(AppScreens.latestToastText()), 10_000));
        confirmStep(detail, "到达送货点确认", "请确认已到达送货点");

        ManageTaskActivity again = Robolectric.buildActivity(ManageTaskActivity.class).setup().get();
        ListView history = again.findViewById(R.id.history_task_listview);
        assertTrue(AppScreens.stepUntil(() -> Orders1.rows(history).contains("到达送货点"), 10_000));
    }

    /** A task in progress handed to another driver by mobile leaves this driver's list; an unknown mobile is told. */
    @Test
    public void handOver() {
        ManageTaskActivity tasks = Robolectric.buildActivity(ManageTaskActivity.class).setup().get();
        ListView waiting = tasks.findViewById(R.id.wait_task_listview);
        assertTrue(AppScreens.stepUntil(() -> Orders1.rows(waiting).contains("进闸运输"), 10_000));
        waiting.getAdapter().getView(waiting.getHeaderViewsCount() + 1, null, waiting).findViewById(R.id.getTaskBt).performClick();
        ShowTaskDetailActivity detail = Robolectric.buildActivity(ShowTaskDetailActivity.class,
                AppScreens.awaitStarted(ShowTaskDetailActivity.class, 10_000)).setup().get();
        assertTrue(AppScreens.stepUntil(() -> detail.findViewById(R.id.btn_order_change) != null, 10_000));
        handTo(detail, "13900000009");
        assertTrue(AppScreens.stepUntil(() -> "该手机号不是注册司机".equals(AppScreens.latestToastText()), 10_000));
        handTo(detail, "13800000002");
        assertTrue(AppScreens.stepUntil(() -> "转单成功".equals(AppScreens.latestToastText()), 10_000));
        assertTrue(detail.isFinishing());
        ManageTaskActivity again = Robolectric.buildActivity(ManageTaskActivity.class).setup().get();
        ListView list = again.findViewById(R.id.wait_task_listview);
        assertTrue(AppScreens.stepUntil(() -> Orders1.rows(list).contains("提重运输") && !Orders1.rows(list).contains("进闸运输"), 10_000));
    }
}
