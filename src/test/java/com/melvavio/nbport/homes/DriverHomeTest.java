package com.melvavio.nbport.homes;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.google.zxing.activity.CaptureActivity;
import com.melvavio.nbport.AppScreens;
import com.melvavio.nbport.R;
import com.melvavio.nbport.model.IndexItem;
import com.melvavio.nbport.ui.activity.DriverHomeActivity;
import com.melvavio.nbport.ui.activity.IndexMoreActivity;
import com.melvavio.nbport.ui.activity.InvoiceApplyActivity;
import com.melvavio.nbport.ui.activity.InvoiceApplyDetailActivity;
import com.melvavio.nbport.ui.activity.JZSubmitActivity;
import com.melvavio.nbport.ui.activity.LiftingEmpty;
import com.melvavio.nbport.ui.activity.LiftingHeavy;
import com.melvavio.nbport.ui.activity.PreInputDataActivity;
import com.melvavio.nbport.ui.activity.SelectCarTeamActivity;
import com.melvavio.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import unnamed.ConfirmDialog;
import unnamed.PrefsStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The driver's home: the server's banner and news, the truck and fleet pick, the QR scan routed by its code. */
@RunWith(RobolectricTestRunner.class)
public class DriverHomeTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = A2Session.startServer();
        A2Session.logIn();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void homeShowsBannerAndNewsAndStoresThePickedTruck() {
        // the window gains focus, as on a device: the home then makes its pick list
        DriverHomeActivity home = Robolectric.buildActivity(DriverHomeActivity.class).setup().windowFocusChanged(true).get();
        assertTrue(AppScreens.stepUntil(() -> home.bannerAdapter != null && home.newsGrid.getAdapter() != null
                && home.newsGrid.getAdapter().getCount() == 2, 10_000));
        assertEquals(2, home.bannerAdapter.getItemCount());
        assertEquals("五一期间作业安排", home.noticeTitleText.getText().toString());
        // the message entry and each bottom tab carry their word
        assertTrue(AppScreens.visibleTexts(home.findViewById(R.id.message_center)).contains("消息"));
        assertTrue(AppScreens.visibleTexts(home.findViewById(R.id.new_bottom)).containsAll(Arrays.asList("订单", "消息", "首页", "地图", "我的")));

        // the truck pick lists the driver's truck numbers; picking one fills the field
        home.findViewById(R.id.btn_select).performClick();
        ListView list = home.truckListView;
        assertTrue(AppScreens.stepUntil(() -> list.getAdapter() != null && home.shopPopup.isShowing(), 10_000));
        list.getAdapter().getView(1, null, list).performClick();
        AppScreens.step();
        assertEquals("B5678", home.workNoInput.getText().toString());

        // the fleet pick lists the fleets of that truck
        home.findViewById(R.id.enterportId2).performClick();
        assertTrue(AppScreens.stepUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2
                && list.getAdapter() != home.inbouneAdapter, 10_000));
        list.getAdapter().getView(0, null, list).performClick();
        AppScreens.step();
        assertEquals("宁波港运输车队", home.shopNameText.getText().toString());

        // confirming stores the truck on the server, which answers with its licence plate
        home.findViewById(R.id.sureButton).performClick();
        assertTrue(AppScreens.stepUntil(() -> "浙B12345".equals(home.carNoText.getText().toString()), 10_000));
        assertEquals("B5678", home.workNoText.getText().toString());
        assertEquals("B5678", PrefsStore.getTruckNo(A2Session.app()));
    }

    @Test
    public void scanButtonOpensTheScannerAndTheCodeIsRouted() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        DriverHomeActivity home = Robolectric.buildActivity(DriverHomeActivity.class).setup().get();

        assertEquals("930000000001",
                scan(home, "930000000001", LiftingEmpty.class).getStringExtra("seqNo"));
        assertEquals("960000000001",
                scan(home, "960000000001", PreInputDataActivity.class).getStringExtra("serialSequence"));

        // a code the server does not know
        home.findViewById(R.id.scan_button).performClick();
        Intent capture = AppScreens.awaitStarted(CaptureActivity.class, 10_000);
        shadowOf(home).receiveResult(capture, Activity.RESULT_OK,
                new Intent().putExtra(CaptureActivity.RESULT_KEY, "930000000099"));
        assertTrue(AppScreens.stepUntil(() -> "未查询到信息".equals(AppScreens.latestToastText()), 10_000));
    }

    /** A scanned link whose seq= is its last parameter is routed by that code. */
    @Test
    public void scannedLinkWithSeqLastIsRouted() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        DriverHomeActivity home = Robolectric.buildActivity(DriverHomeActivity.class).setup().get();
        assertEquals("930000000001",
                scan(home, "https://port.example/s?t=1&seq=930000000001", LiftingEmpty.class).getStringExtra("seqNo"));
    }

    @Test
    public void gridTilesOpenTheirModules() {
        // the work number is confirmed (the server's work state T)
        PrefsStore.setJobStatus(A2Session.app(), true);
        DriverHomeActivity home = Robolectric.buildActivity(DriverHomeActivity.class).setup().get();
        // the first tile waits for the real-name answer; 港内记分管理 (jfgl) has no screen
        tapTile(home.itemGrid, "港内记分管理");
        assertTrue(AppScreens.stepUntil(() -> "该功能暂未开放".equals(AppScreens.latestToastText()), 10_000));
        // shown over two lines, 无纸化预录入 goes by its module code (preEntry) to its screen
        tapTile(home.itemGrid, "无纸化预录入");
        AppScreens.awaitStarted(PreInputDataActivity.class, 10_000);
        // 进重预约 asks the server first: the seeded paid in-weight fees not yet invoiced are named; going on opens the booking
        tapTile(home.itemGrid, "进重预约");
        assertTrue(AppScreens.stepUntil(() -> AppScreens.visibleTexts(ShadowDialog.getLatestDialog()).toString()
                .contains("您有9笔进重订单的费用尚未开票"), 10_000));
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).confirmButton.performClick();
        AppScreens.awaitStarted(JZSubmitActivity.class, 10_000);
        tapTile(home.itemGrid, "更多服务");
        AppScreens.awaitStarted(IndexMoreActivity.class, 10_000);
    }

    @Test
    public void tileWithoutWorkPermissionSaysSo() {
        DriverHomeActivity home = Robolectric.buildActivity(DriverHomeActivity.class).setup().get();
        tapTile(home.itemGrid, "提重预约");
        assertTrue(AppScreens.stepUntil(() -> AppScreens.visibleTexts(ShadowDialog.getLatestDialog()).contains("当前账号无作业权限"), 10_000));
    }

    /** 提重预约 names the paid laden fee not yet invoiced; once 开票申请 applies for it, the tile opens the booking straight. */
    @Test
    public void invoiceAppliedForClearsTheLadenReminder() {
        PrefsStore.setJobStatus(A2Session.app(), true);
        DriverHomeActivity home = Robolectric.buildActivity(DriverHomeActivity.class).setup().get();
        tapTile(home.itemGrid, "提重预约");
        assertTrue(AppScreens.stepUntil(() -> AppScreens.visibleTexts(ShadowDialog.getLatestDialog()).toString()
                .contains("您有1笔提重订单的费用尚未开票"), 10_000));
        ((ConfirmDialog) ShadowDialog.getLatestDialog()).cancelButton.performClick();

        // 开票申请: the fee's record, found by its box number, applied for with a company
        InvoiceApplyActivity invoices = Robolectric.buildActivity(InvoiceApplyActivity.class).setup().get();
        assertTrue(AppScreens.stepUntil(() -> invoices.adapter.getCount() == 10, 10_000));
        invoices.et_input_money.setText("MRKU3141592");
        invoices.searchTV.performClick();
        assertTrue(AppScreens.stepUntil(() -> invoices.adapter.getCount() == 1, 10_000));
        invoices.adapter.getView(0, null, invoices.listView).findViewById(R.id.txt_change).performClick();
        applyWithCompanyNoan();

        tapTile(home.itemGrid, "提重预约");
        AppScreens.awaitStarted(LiftingHeavy.class, 10_000);
    }

    /** Taps the grid's tile of that title, once the grid is filled. */
    static void tapTile(GridView grid, String title) {
        assertTrue(AppScreens.stepUntil(() -> grid.getAdapter() != null, 10_000));
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (title.equals(((IndexItem) grid.getAdapter().getItem(i)).getTitle())) {
                grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
                return;
            }
        }
        throw new AssertionError(title + " is not on the grid");
    }

    private static Intent scan(DriverHomeActivity home, String code, Class<? extends Activity> target) {
        home.findViewById(R.id.scan_button).performClick();
        Intent capture = AppScreens.awaitStarted(CaptureActivity.class, 10_000);
        shadowOf(home).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra(CaptureActivity.RESULT_KEY, code));
        return AppScreens.awaitStarted(target, 10_000);
    }

    /** In the company picker that 开票申请 opened: picks 诺安 and applies for the chosen fees. */
    public static void applyWithCompanyNoan() {
        SelectCarTeamActivity select = Robolectric.buildActivity(SelectCarTeamActivity.class,
                AppScreens.awaitStarted(SelectCarTeamActivity.class, 5_000)).setup().get();
        select.shopNoInput.setText("诺安");
        assertTrue(AppScreens.stepUntil(() -> select.teamLayout.getVisibility() == View.VISIBLE, 10_000));
        select.teamListView.performItemClick(null, 0, 0);
        select.submitButton.performClick();
        InvoiceApplyDetailActivity detail = Robolectric.buildActivity(InvoiceApplyDetailActivity.class,
                AppScreens.awaitStarted(InvoiceApplyDetailActivity.class, 10_000)).setup().get();
        detail.submitButton.performClick();
        assertTrue(AppScreens.stepUntil(() -> "申请开票成功".equals(AppScreens.latestToastText()), 10_000));
    }
}
