package com.melvavio.nbport.emptyorders;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.melvavio.nbport.AppScreens;
import com.melvavio.nbport.R;
import com.melvavio.nbport.model.InEmptyBean;
import com.melvavio.nbport.ui.activity.InEmptyDetail;
import com.melvavio.nbport.ui.activity.InEmptyQueryListActivity;
import com.melvavio.nbport.ui.activity.MyAccountActivity;
import com.melvavio.nbport.ui.activity.OrderQueryYiWuActivity;
import com.melvavio.nbport.ui.activity.ShowImageRotate;
import com.melvavio.nbport.ui.activity.ShowYiWuDetailActivity;
import com.melvavio.nbport.ui.view.XListView;
import com.melvavio.stubserver.StubHandler;
import com.melvavio.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The query lists that 我的 opens: 义乌港进仓预约查询 and 进空预约查询 list the driver's records and open one;
 * the in-empty list says when there is no further page.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderQueriesTest {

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

    /** Taps the cell of 我的 at position (9: 义乌港进仓预约查询, 10: 进空预约查询); the screen it starts. */
    private static Intent openFromMyAccount(int position, Class<? extends android.app.Activity> screen) {
        MyAccountActivity mine = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        GridView grid = mine.findViewById(R.id.myaccountGridV);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        return AppScreens.awaitStarted(screen, 5_000);
    }

    /** A pre-entry order's image screen: its call panel (呼叫 the number, 取消) shows only on 呼叫's tap; 取消 closes it. */
    @Test
    public void imageScreenCallPanelShowsOnlyOnItsTap() {
        Intent open = new Intent(EmptyOrderSteps.app(), ShowImageRotate.class).putExtra("ORDER_ID", "CLP001").putExtra("status", "02");
        ShowImageRotate screen = Robolectric.buildActivity(ShowImageRotate.class, open).setup().get();
        View root = screen.getWindow().getDecorView();
        assertFalse(AppScreens.visibleTexts(root).contains("取消"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        screen.findViewById(R.id.rl_call).performClick();
        assertTrue(AppScreens.visibleTexts(root).containsAll(List.of("呼叫 55501234", "取消")));
        screen.findViewById(R.id.tv_cancel_call).performClick();
        assertFalse(AppScreens.visibleTexts(root).contains("取消"));
    }

    @Test
    public void yiWuQueryListsTheAppointmentAndOpensIt() throws Exception {
        String plan = EmptyOrderSteps.post("appYwDryPort/driverAppointment",
                "{\"purpose\":\"直装\",\"licence\":\"浙B12345\",\"appointSRTime\":\"2030-01-02 10:00\"}")
                .getJSONObject("result").getString("planNumber");
        Intent open = openFromMyAccount(9, OrderQueryYiWuActivity.class);
        OrderQueryYiWuActivity query = Robolectric.buildActivity(OrderQueryYiWuActivity.class, open).setup().get();
        ListView list = query.findViewById(R.id.orderquerylistview);
        assertTrue(AppScreens.stepUntil(() -> list.getAdapter() != null && !list.getAdapter().isEmpty(), 10_000));

        // position 0 is the list's pull-to-refresh header: 1 is the first appointment
        list.performItemClick(null, 1, 1);
        assertEquals(plan, AppScreens.awaitStarted(ShowYiWuDetailActivity.class, 5_000).getStringExtra("planNumber"));
    }

    @Test
    public void inEmptyQueryListsThePlansOpensOneAndEndsItsPages() {
        Intent open = openFromMyAccount(10, InEmptyQueryListActivity.class);
        InEmptyQueryListActivity query = Robolectric.buildActivity(InEmptyQueryListActivity.class, open).setup().get();
        XListView list = query.findViewById(R.id.orderquerylistview);
        assertTrue(AppScreens.stepUntil(() -> list.getAdapter() != null
                && list.getAdapter().getCount() - list.getHeaderViewsCount() == 2, 10_000));

        list.performItemClick(null, 1, 1);
        Intent detail = AppScreens.awaitStarted(InEmptyDetail.class, 5_000);
        assertEquals("JK20240504001", ((InEmptyBean) detail.getSerializableExtra("inempty")).serialSequence);

        list.startLoadMore();
        assertTrue(AppScreens.stepUntil(() -> "没有更多数据".equals(AppScreens.latestToastText()), 10_000));
    }

    /** A pull past the top of 进空预约查询 asks the server for the plans again. */
    @Test
    public void inEmptyQueryRefreshAsksForThePlansAgain() {
        StubHandler plans = StubServer.ROUTES.get("yardWharfInEmpty/list");
        AtomicInteger asked = new AtomicInteger();
        StubServer.ROUTES.put("yardWharfInEmpty/list", call -> {
            asked.incrementAndGet();
            return plans.handle(call);
        });
        try {
            Intent open = openFromMyAccount(10, InEmptyQueryListActivity.class);
            InEmptyQueryListActivity query = Robolectric.buildActivity(InEmptyQueryListActivity.class, open).setup().get();
            XListView list = query.findViewById(R.id.orderquerylistview);
            assertTrue(AppScreens.stepUntil(() -> list.getAdapter() != null
                    && list.getAdapter().getCount() - list.getHeaderViewsCount() == 2, 10_000));
            int before = asked.get();
            list.startRefresh();
            assertTrue(AppScreens.stepUntil(() -> asked.get() > before, 10_000));
        } finally {
            StubServer.ROUTES.put("yardWharfInEmpty/list", plans);
        }
    }

    /** A return to 进空预约查询 after a pull-up lists the plans from the first page again, none of them twice. */
    @Test
    public void inEmptyQueryReturnListsNoPlanTwice() {
        ActivityController<InEmptyQueryListActivity> screen = Robolectric.buildActivity(InEmptyQueryListActivity.class);
        InEmptyQueryListActivity query = screen.get();
        query.pageSize = 1;
        screen.setup();
        assertTrue(AppScreens.stepUntil(() -> query.inEmptyList != null, 10_000));
        query.listView.startLoadMore();
        assertTrue(AppScreens.stepUntil(() -> query.inEmptyList.size() == 2, 10_000));
        screen.pause().resume();
        assertTrue(AppScreens.stepUntil(() -> query.inEmptyList.size() != 2, 10_000));
        assertEquals("JK20240504001", query.inEmptyList.get(0).serialSequence);
        assertEquals(1, query.inEmptyList.size());
    }

    /** A pull-up after the first page of 进空预约查询 failed lists the next page, and the screen stays. */
    @Test
    public void inEmptyQueryPullUpAfterAFailedFirstPageListsTheNextOne() {
        StubHandler plans = StubServer.ROUTES.get("yardWharfInEmpty/list");
        AtomicInteger asked = new AtomicInteger();
        StubServer.ROUTES.put("yardWharfInEmpty/list", call -> asked.incrementAndGet() == 1
                ? "{\"errorNo\":\"C10001\",\"errorMsg\":\"系统繁忙\"}" : plans.handle(call));
        try {
            ActivityController<InEmptyQueryListActivity> screen = Robolectric.buildActivity(InEmptyQueryListActivity.class);
            InEmptyQueryListActivity query = screen.get();
            query.pageSize = 1;
            screen.setup();
            assertTrue(AppScreens.stepUntil(() -> "系统繁忙".equals(AppScreens.latestToastText()), 10_000));
            query.listView.startLoadMore();
            assertTrue(AppScreens.stepUntil(() -> query.inEmptyList != null, 10_000));
            assertEquals("JK20240504002", query.inEmptyList.get(0).serialSequence);
        } finally {
            StubServer.ROUTES.put("yardWharfInEmpty/list", plans);
        }
    }
}
