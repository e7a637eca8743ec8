package com.melvavio.nbport.emptyorders;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melvavio.nbport.AppScreens;
import com.melvavio.nbport.R;
import com.melvavio.nbport.ui.activity.ShowYiWuDetailActivity;
import com.melvavio.nbport.ui.activity.YiWuListActivity;
import com.melvavio.nbport.ui.view.XListView;
import com.melvavio.stubserver.StubHandler;
import com.melvavio.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * 义乌港进仓预约: an appointment's detail shows its current node and cancels it; a cancelled one can't be cancelled again.
 * The list comes back from its first page; a failed detail or submission closes its loading dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class YiWuTest {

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
    public void detailCancelsTheAppointment() throws Exception {
        String plan = EmptyOrderSteps.post("appYwDryPort/driverAppointment",
                "{\"purpose\":\"直装\",\"licence\":\"浙B12345\",\"appointSRTime\":\"2030-01-02 10:00\"}")
                .getJSONObject("result").getString("planNumber");
        Intent open = new Intent(EmptyOrderSteps.app(), ShowYiWuDetailActivity.class).putExtra("planNumber", plan);
        ShowYiWuDetailActivity detail = Robolectric.buildActivity(ShowYiWuDetailActivity.class, open).setup().get();
        View cancel = detail.findViewById(R.id.cancel_button);
        TextView status = detail.findViewById(R.id.tv_status);
        assertTrue(AppScreens.stepUntil(() -> "预约成功".contentEquals(status.getText()), 10_000));
        assertEquals(View.VISIBLE, cancel.getVisibility());

        cancel.performClick();
        assertTrue(AppScreens.stepUntil(detail::isFinishing, 10_000));
        assertEquals("取消成功", AppScreens.latestToastText());
        assertEquals("1", EmptyOrderSteps.post("appYwDryPort/driverCancel", "{\"planNumber\":\"" + plan + "\"}").getString("status"));
    }

    /** A detail the server fails to answer closes its loading spinner and tells of the failure. */
    @Test
    public void failedDetailClosesTheSpinner() {
        StubHandler detailRoute = StubServer.ROUTES.get("appYwDryPort/queryDriverOrderDetail");
        StubServer.ROUTES.put("appYwDryPort/queryDriverOrderDetail", call -> {
            throw new IllegalStateException("down");
        });
        try {
            Intent open = new Intent(EmptyOrderSteps.app(), ShowYiWuDetailActivity.class).putExtra("planNumber", "YW0");
            ShowYiWuDetailActivity detail = Robolectric.buildActivity(ShowYiWuDetailActivity.class, open).setup().get();
            assertTrue(AppScreens.stepUntil(() -> AppScreens.latestToastText() != null, 10_000));
            assertFalse(detail.loadingDialog.isShowing());
        } finally {
            StubServer.ROUTES.put("appYwDryPort/queryDriverOrderDetail", detailRoute);
        }
    }

    /** Coming back to the list after loading a second page shows the list from its first page again. */
    @Test
    public void listComesBackFromItsFirstPage() throws Exception {
        for (int i = 0; i < 11; i++) {
            EmptyOrderSteps.post("appYwDryPort/driverAppointment", "{\"purpose\":\"直装\",\"licence\":\"浙B12345\"}");
        }
        ActivityController<YiWuListActivity> screen = Robolectric.buildActivity(YiWuListActivity.class).setup();
        XListView receipts = screen.get().findViewById(R.id.receiptListview);
        assertTrue(AppScreens.stepUntil(() -> rows(receipts) == 10, 10_000));
        receipts.listener.onLoadMore();
        assertTrue(AppScreens.stepUntil(() -> rows(receipts) == 11, 10_000));

        screen.pause().resume();
        assertTrue(AppScreens.stepUntil(() -> rows(receipts) != 11, 10_000));
        assertEquals(10, rows(receipts));
    }

    /** Opening the task panel while the appointments are still on their way leaves them listed. */
    @Test
    public void taskPanelOpenedWhileTheListLoadsKeepsTheList() throws Exception {
        EmptyOrderSteps.post("appYwDryPort/driverAppointment", "{\"purpose\":\"直装\",\"licence\":\"浙B12345\"}");
        CountDownLatch tapped = new CountDownLatch(1);
        StubHandler orders = StubServer.ROUTES.get("appYwDryPort/queryDriverOrderAndCtn");
        StubServer.ROUTES.put("appYwDryPort/queryDriverOrderAndCtn", call -> {
            try {
                tapped.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return orders.handle(call);
        });
        try {
            YiWuListActivity screen = Robolectric.buildActivity(YiWuListActivity.class).setup().get();
            ListView receipts = screen.findViewById(R.id.receiptListview);
            View form = receipts.getAdapter().getView(receipts.getHeaderViewsCount() - 1, null, receipts);
            form.findViewById(R.id.tv_choose_task).performClick();
            tapped.countDown();
            assertTrue(AppScreens.stepUntil(() -> rows(receipts) == 1, 10_000));
        } finally {
            StubServer.ROUTES.put("appYwDryPort/queryDriverOrderAndCtn", orders);
        }
    }

    /** A submission the server fails closes the loading dialog and says so. */
    @Test
    public void failedSubmissionClosesTheLoadingDialog() {
        YiWuListActivity screen = Robolectric.buildActivity(YiWuListActivity.class).setup().get();
        ListView receipts = screen.findViewById(R.id.receiptListview);
        View form = receipts.getAdapter().getView(receipts.getHeaderViewsCount() - 1, null, receipts);
        ((TextView) form.findViewById(R.id.et_warehouse_num)).setText("12");
        ((TextView) form.findViewById(R.id.et_in_box1)).setText("MSKU1234567");
        StubHandler appointment = StubServer.ROUTES.get("appYwDryPort/driverAppointment");
        StubServer.ROUTES.put("appYwDryPort/driverAppointment", call -> {
            throw new IllegalStateException("down");
        });
        try {
            form.findViewById(R.id.btn_submit).performClick();
            Dialog loading = EmptyOrderSteps.latestDialog();
            assertTrue(loading.isShowing());
            assertTrue(AppScreens.stepUntil(() -> !loading.isShowing(), 10_000));
            assertNotNull(AppScreens.latestToastText());
        } finally {
            StubServer.ROUTES.put("appYwDryPort/driverAppointment", appointment);
        }
    }

    private static int rows(ListView list) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }
}
