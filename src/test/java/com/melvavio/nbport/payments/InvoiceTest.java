package com.melvavio.nbport.payments;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.melvavio.nbport.AppScreens;
import com.melvavio.nbport.R;
import com.melvavio.nbport.ui.activity.InvoiceApplyActivity;
import com.melvavio.nbport.ui.activity.InvoiceApplyDetailActivity;
import com.melvavio.nbport.ui.activity.SelectCarTeamActivity;
import com.melvavio.stubserver.StubHandler;
import com.melvavio.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CompletableFuture;

import unnamed.ConfirmDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 开票申请: the late/early in-weight orders are listed; one is applied for with a company found by search, and shows
 * 已申请; another is given up and shows 已放弃. Nothing selected, no box number and no company are told.
 */
@RunWith(RobolectricTestRunner.class)
public class InvoiceTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = PaySession.startServer();
        PaySession.driverSignedIn();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static InvoiceApplyActivity openInvoices() {
        Intent open = new Intent(PaySession.app(), InvoiceApplyActivity.class).putExtra("showredpoint", false);
        InvoiceApplyActivity invoices = Robolectric.buildActivity(InvoiceApplyActivity.class, open).setup().get();
        assertTrue(AppScreens.stepUntil(() -> invoices.adapter.getCount() == 10, 10_000));
        return invoices;
    }

    private static String state(InvoiceApplyActivity invoices, int row) {
        return ((TextView) invoices.adapter.getView(row, null, invoices.listView).findViewById(R.id.tv_state)).getText().toString();
    }

    @Test
    public void applyWithASearchedCompanyThenGiveUpAnother() {
        InvoiceApplyActivity invoices = openInvoices();
        assertTrue(AppScreens.stepUntil(() -> invoices.redPointView.getVisibility() == View.VISIBLE, 10_000));
        assertEquals("未申请", state(invoices, 0));

        invoices.adapter.getView(0, null, invoices.listView).findViewById(R.id.txt_change).performClick();
        Intent pick = shadowOf(invoices).getNextStartedActivityForResult().intent;
        SelectCarTeamActivity select = Robolectric.buildActivity(SelectCarTeamActivity.class, pick).setup().get();
        select.shopNoInput.setText("诺安");
        assertTrue(AppScreens.stepUntil(() -> select.teamLayout.getVisibility() == View.VISIBLE, 10_000));
        assertEquals(1, select.teamListView.getAdapter().getCount());
        select.teamListView.performItemClick(null, 0, 0);
        select.submitButton.performClick();
        assertTrue(AppScreens.stepUntil(() -> shadowOf(select).peekNextStartedActivityForResult() != null, 10_000));
        Intent confirm = shadowOf(select).getNextStartedActivityForResult().intent;

        InvoiceApplyDetailActivity detail = Robolectric.buildActivity(InvoiceApplyDetailActivity.class, confirm).setup().get();
        assertEquals("宁波诺安物流有限公司(330200001)", detail.shopName.getText().toString());
        assertEquals("50.50元", detail.totalPrice.getText().toString());
        detail.submitButton.performClick();
        PaySession.awaitToast("申请开票成功");
        assertEquals(1, shadowOf(detail).getResultCode());
        shadowOf(select).receiveResult(confirm, 1, null);
        assertTrue(select.isFinishing());
        shadowOf(invoices).receiveResult(pick, shadowOf(select).getResultCode(), null);
        assertTrue(AppScreens.stepUntil(() -> "已申请".equals(state(invoices, 0)), 10_000));
        SelectCarTeamActivity again = Robolectric.buildActivity(SelectCarTeamActivity.class, pick).setup().get();
        assertEquals(1, again.historyListView.getAdapter().getCount());
        assertEquals("330200001", again.historyList.get(0).getSHOPID());

        invoices.adapter.getView(1, null, invoices.listView).findViewById(R.id.txt_change2).performClick();
        ((ConfirmDialog) PaySession.latestDialog()).confirmButton.performClick();
        PaySession.awaitToast("已放弃开票");
        assertEquals("已放弃", state(invoices, 1));
        invoices.onRefresh();
        assertTrue(AppScreens.stepUntil(() -> invoices.adapter.getCount() == 10 && "已放弃".equals(state(invoices, 1)), 10_000));
    }

    @Test
    public void missingSelectionBoxNumberAndCompanyAreTold() {
        InvoiceApplyActivity invoices = openInvoices();
        invoices.bt_all_submit.performClick();
        PaySession.awaitToast("请选择箱号");
        invoices.searchTV.performClick();
        PaySession.awaitToast("请输入箱号");

        SelectCarTeamActivity select = Robolectric.buildActivity(SelectCarTeamActivity.class,
                new Intent(PaySession.app(), SelectCarTeamActivity.class)).setup().get();
        select.submitButton.performClick();
        PaySession.awaitToast("请输入商家号");
        select.shopNoInput.setText("不存在的公司");
        select.submitButton.performClick();
        PaySession.awaitToast("请选择商家号");
    }

    /** A give-up confirmed while the next page is asked for: the page is added, the row waits for its own reply. */
    @Test
    public void giveUpWhileTheNextPageLoads() {
        InvoiceApplyActivity invoices = openInvoices();
        StubHandler list = StubServer.ROUTES.get("inWeightEarlyLateInvoice/getOrderList");
        StubHandler giveUp = StubServer.ROUTES.get("inWeightEarlyLateInvoice/giveUp/");
        CompletableFuture<Void> listHeld = new CompletableFuture<>(), giveUpHeld = new CompletableFuture<>();
        StubServer.ROUTES.put("inWeightEarlyLateInvoice/getOrderList", call -> {
            listHeld.join();
            return list.handle(call);
        });
        StubServer.ROUTES.put("inWeightEarlyLateInvoice/giveUp/", call -> {
            giveUpHeld.join();
            return giveUp.handle(call);
        });
        try {
            invoices.onLoadMore();
            invoices.adapter.getView(0, null, invoices.listView).findViewById(R.id.txt_change2).performClick();
            ((ConfirmDialog) PaySession.latestDialog()).confirmButton.performClick();
            listHeld.complete(null);
            assertTrue(AppScreens.stepUntil(() -> invoices.adapter.getCount() == 13, 10_000));
            assertEquals("未申请", state(invoices, 0));
            giveUpHeld.complete(null);
            PaySession.awaitToast("已放弃开票");
            assertEquals("已放弃", state(invoices, 0));
        } finally {
            listHeld.complete(null);
            giveUpHeld.complete(null);
            StubServer.ROUTES.put("inWeightEarlyLateInvoice/getOrderList", list);
            StubServer.ROUTES.put("inWeightEarlyLateInvoice/giveUp/", giveUp);
        }
    }
}
