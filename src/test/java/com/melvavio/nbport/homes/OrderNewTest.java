package com.melvavio.nbport.homes;

import android.content.Intent;
import android.widget.GridView;

import com.melvavio.nbport.AppScreens;
import com.melvavio.nbport.R;
import com.melvavio.nbport.ui.activity.ChangeEmptyBoxActivity;
import com.melvavio.nbport.ui.activity.CustomWebViewActivity;
import com.melvavio.nbport.ui.activity.InvoiceApplyActivity;
import com.melvavio.nbport.ui.activity.LiftingHeavy;
import com.melvavio.nbport.ui.activity.OrderNewActivity;
import com.melvavio.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import unnamed.PrefsStore;

import static org.junit.Assert.assertTrue;

/** The Order tab: a module tile opens its booking screen, the ticket tile its web page. */
@RunWith(RobolectricTestRunner.class)
public class OrderNewTest {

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
    public void moduleTilesOpenTheirBookings() {
        OrderNewActivity orders = Robolectric.buildActivity(OrderNewActivity.class).setup().get();
        // the shared bottom bar: each tab carries its word
        assertTrue(AppScreens.visibleTexts(orders.findViewById(R.id.new_bottom)).containsAll(Arrays.asList("订单", "消息", "首页", "地图", "我的")));
        GridView grid = orders.findViewById(R.id.gridView);
        // the third tile: 提重订单 (liftWeight); authFlag comes from new_user_auth (5 for the seeded driver)
        grid.getAdapter().getView(2, null, grid).performClick();
        AppScreens.awaitStarted(LiftingHeavy.class, 10_000);
        // the eleventh: 换箱订单 (changeBox), the container exchanges offered to the driver
        grid.getAdapter().getView(10, null, grid).performClick();
        AppScreens.awaitStarted(ChangeEmptyBoxActivity.class, 10_000);
    }

    @Test
    public void invoiceTileOpensInvoiceApply() {
        OrderNewActivity orders = Robolectric.buildActivity(OrderNewActivity.class).setup().get();
        GridView grid = orders.findViewById(R.id.gridView);
        grid.getAdapter().getView(0, null, grid).performClick();
        Intent started = AppScreens.awaitStarted(InvoiceApplyActivity.class, 10_000);
        InvoiceApplyActivity invoices = Robolectric.buildActivity(InvoiceApplyActivity.class, started).setup().get();
        // started with no extras, it lists the driver's invoice records
        assertTrue(AppScreens.stepUntil(() -> AppScreens.visibleTexts(invoices.getWindow().getDecorView()).contains("TGHU1234567"), 10_000));
    }

    @Test
    public void ticketTileOpensTheWebPageWithToken() {
        OrderNewActivity orders = Robolectric.buildActivity(OrderNewActivity.class).setup().get();
        GridView grid = orders.findViewById(R.id.gridView);
        grid.getAdapter().getView(12, null, grid).performClick();
        Intent web = AppScreens.awaitStarted(CustomWebViewActivity.class, 5_000);
        String url = web.getStringExtra("h5Url");
        assertTrue(url, url.contains("navigationList?token=" + PrefsStore.getToken(A2Session.app())));
    }
}
