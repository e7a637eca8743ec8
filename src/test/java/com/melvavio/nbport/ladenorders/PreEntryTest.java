package com.melvavio.nbport.ladenorders;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melvavio.nbport.AppScreens;
import com.melvavio.nbport.R;
import com.melvavio.nbport.model.PreInputModel;
import com.melvavio.nbport.ui.activity.PreDataImageChange;
import com.melvavio.nbport.ui.activity.PreInputDataActivity;
import com.melvavio.nbport.ui.activity.PreInputDataSubmitActivity2;
import com.melvavio.nbport.ui.view.CommentListView;
import com.melvavio.nbport.view.PreInputDataView;
import com.melvavio.stubserver.StubHandler;
import com.melvavio.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CompletableFuture;

import unnamed.ConfirmDialog;
import unnamed.CustomDialog;
import unnamed.MessageDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 无纸化预录入: a new entry (vessel and voyage, terminal, bill, container) is submitted once its container number passes
 * the check digit; its serial then finds it again, and the history list shows it, whose row sends its packing-list photo.
 */
@RunWith(RobolectricTestRunner.class)
public class PreEntryTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = LadenOrderSteps.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static void enter(PreInputDataSubmitActivity2 form, int id, String text) {
        ((PreInputDataView) form.findViewById(id)).setText(text);
    }

    @Test
    public void submitAndFindBySerial() throws Exception {
        PreInputDataActivity pre = Robolectric.buildActivity(PreInputDataActivity.class).setup().get();
        pre.findViewById(R.id.txt_querry).performClick();
        assertEquals("序列号不能为空", AppScreens.latestToastText());
        pre.findViewById(R.id.txt_querry_without_serno).performClick();
        Intent open = AppScreens.awaitStarted(PreInputDataSubmitActivity2.class, 10_000);

        PreInputDataSubmitActivity2 form = Robolectric.buildActivity(PreInputDataSubmitActivity2.class, open).setup().get();
        form.findViewById(R.id.txt_submit).performClick();
        assertEquals("请输入船名航次", AppScreens.latestToastText());
        ((EditText) form.findViewById(R.id.et_input_money)).setText("COSCO");
        ListView vessels = form.findViewById(R.id.lv_car_team_num);
        assertTrue(AppScreens.stepUntil(() -> vessels.getAdapter() != null && vessels.getAdapter().getCount() == 1, 10_000));
        vessels.performItemClick(null, 0, 0);
        LadenOrderSteps.pickItem(0);
        enter(form, R.id.pid_blno, "BL240601");
        ((EditText) form.findViewById(R.id.commentListView).findViewById(R.id.et_blno)).setText("BL240601");
        LadenOrderSteps.dialogSaying(MessageDialog.class, "该提（运）单对应多个箱主").confirmButton.performClick();
        ((EditText) form.findViewById(R.id.et_packagenum)).setText("20");
        ((EditText) form.findViewById(R.id.et_grossweight)).setText("12000");
        ((EditText) form.findViewById(R.id.et_measurement)).setText("28");
        ((EditText) form.findViewById(R.id.et_cargodesc)).setText("机械配件");
        form.findViewById(R.id.ll_sizetypes).performClick();
        LadenOrderSteps.pickItem(0);
        form.findViewById(R.id.ll_transport).performClick();
        LadenOrderSteps.pickItem(1);
        enter(form, R.id.pid_sealno, "SL123456");
        enter(form, R.id.pid_ctnno, "TGHU1234560");
        form.findViewById(R.id.txt_submit).performClick();
        LadenOrderSteps.dialogSaying(ConfirmDialog.class, "箱号不符合规则").cancelButton.performClick();
        enter(form, R.id.pid_ctnno, "TGHU1234567");
        form.findViewById(R.id.txt_submit).performClick();
        LadenOrderSteps.dialogSaying(CustomDialog.class, "中转港：USLAX").rightButton.performClick();
        assertTrue(AppScreens.stepUntil(() -> String.valueOf(AppScreens.latestToastText()).startsWith("提交成功，序列号："), 10_000));
        assertTrue(form.isFinishing());

        ((EditText) pre.findViewById(R.id.editText)).setText(AppScreens.latestToastText().replace("提交成功，序列号：", ""));
        pre.findViewById(R.id.txt_querry).performClick();
        Intent again = AppScreens.awaitStarted(PreInputDataSubmitActivity2.class, 10_000);
        PreInputModel model = (PreInputModel) again.getSerializableExtra("model");
        assertEquals("TGHU1234567", model.getPackInfoModel().getCtnno());
        assertEquals("W", model.getPackInfoModel().getTradeflag());

        PreInputDataActivity list = Robolectric.buildActivity(PreInputDataActivity.class).setup().get();
        assertTrue(AppScreens.stepUntil(() -> LadenOrderSteps.rows(list.listView).contains("箱号： TGHU1234567"), 10_000));
        assertTrue(LadenOrderSteps.rows(list.listView).contains("1  待上传装箱单"));
        list.listView.startLoadMore();
        assertTrue(AppScreens.stepUntil(() -> "别扯了，到底了".equals(AppScreens.latestToastText()), 10_000));
        assertEquals(1, list.historyAdapter.getCount());
        list.historyAdapter.getView(0, null, list.listView).findViewById(R.id.iv_imageAddress).performClick();
        ShadowActivity.IntentForResult photo = shadowOf(list).getNextStartedActivityForResult();
        PreDataImageChange change = Robolectric.buildActivity(PreDataImageChange.class, photo.intent).setup().get();
        change.findViewById(R.id.caram).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_dialog_select_album).performClick();
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "packing.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(300, 400, Bitmap.Config.RGB_565).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        shadowOf(change).receiveResult(shadowOf(change).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(file)));
        change.findViewById(R.id.submit).performClick();
        LadenOrderSteps.dialogSaying(ConfirmDialog.class, "是否提交此装箱单照片").confirmButton.performClick();
        assertTrue(AppScreens.stepUntil(change::isFinishing, 10_000));
        shadowOf(list).receiveResult(photo.intent, shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
        assertTrue(AppScreens.stepUntil(() -> LadenOrderSteps.rows(list.listView).contains("1  审核中"), 10_000));
        assertTrue(list.historyAdapter.data.get(0).getImageAddress().startsWith("photo-"));
    }

    /** At a terminal that takes the trade from the bill (大麦屿), a domestic plan's bill reads 内贸. */
    @Test
    public void tradeComesFromTheBill() {
        PreInputDataActivity pre = Robolectric.buildActivity(PreInputDataActivity.class).setup().get();
        pre.findViewById(R.id.txt_querry_without_serno).performClick();
        PreInputDataSubmitActivity2 form = Robolectric.buildActivity(PreInputDataSubmitActivity2.class,
                AppScreens.awaitStarted(PreInputDataSubmitActivity2.class, 10_000)).setup().get();
        ((EditText) form.findViewById(R.id.et_input_money)).setText("COSCO");
        ListView vessels = form.findViewById(R.id.lv_car_team_num);
        assertTrue(AppScreens.stepUntil(() -> vessels.getAdapter() != null && vessels.getAdapter().getCount() == 1, 10_000));
        vessels.performItemClick(null, 0, 0);
        LadenOrderSteps.pickItem(1);
        enter(form, R.id.pid_blno, "BL240602");
        ((EditText) form.findViewById(R.id.commentListView).findViewById(R.id.et_blno)).setText("BL240602");
        LadenOrderSteps.dialogSaying(MessageDialog.class, "该提（运）单对应多个箱主").confirmButton.performClick();
        TextView trade = form.findViewById(R.id.txt_nw);
        assertTrue(AppScreens.stepUntil(() -> "内贸".equals(trade.getText().toString()), 10_000));
    }

    /** With the bill number given and the first bill row still empty, 添加 adds a second bill row. */
    @Test
    public void addBillRowToAnEmptyRow() {
        PreInputDataActivity pre = Robolectric.buildActivity(PreInputDataActivity.class).setup().get();
        pre.findViewById(R.id.txt_querry_without_serno).performClick();
        PreInputDataSubmitActivity2 form = Robolectric.buildActivity(PreInputDataSubmitActivity2.class,
                AppScreens.awaitStarted(PreInputDataSubmitActivity2.class, 10_000)).setup().get();
        enter(form, R.id.pid_blno, "BL240602");
        form.findViewById(R.id.txt_add).performClick();
        assertEquals(2, ((CommentListView) form.findViewById(R.id.commentListView)).getData().size());
    }

    /** A serial queried while the history's pages are asked for: the pages' replies are read as pages. */
    @Test
    public void queryWhileTheHistoryLoads() {
        StubHandler list = StubServer.ROUTES.get("preEntry/getPreEntryList");
        CompletableFuture<Void> held = new CompletableFuture<>();
        StubServer.ROUTES.put("preEntry/getPreEntryList", call -> {
            held.join();
            return list.handle(call);
        });
        try {
            PreInputDataActivity pre = Robolectric.buildActivity(PreInputDataActivity.class).setup().get();
            pre.listView.startLoadMore();
            ((EditText) pre.findViewById(R.id.editText)).setText("YL000000");
            pre.findViewById(R.id.txt_querry).performClick();
            assertTrue(AppScreens.stepUntil(() -> "未查询到该预录入".equals(AppScreens.latestToastText()), 10_000));
            held.complete(null);
            assertTrue(AppScreens.stepUntil(() -> "别扯了，到底了".equals(AppScreens.latestToastText()), 10_000));
        } finally {
            held.complete(null);
            StubServer.ROUTES.put("preEntry/getPreEntryList", list);
        }
    }
}
