package com.melvavio.nbport.orders2;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.melvavio.nbport.AppScreens;
import com.melvavio.nbport.R;
import com.melvavio.nbport.ui.activity.ShowYiWuDetailActivity;
import com.melvavio.stubserver.StubHandler;
import com.melvavio.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 义乌港进仓预约: an appointment's detail shows its current node and cancels it; a cancelled one can't be cancelled again. */
@RunWith(RobolectricTestRunner.class)
public class YiWuTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Orders2.startServer();
        Orders2.driverSignedIn();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void detailCancelsTheAppointment() throws Exception {
        String plan = Orders2.post("appYwDryPort/driverAppointment",
                "{\"purpose\":\"直装\",\"licence\":\"浙B12345\",\"appointSRTime\":\"2030-01-02 10:00\"}")
                .getJSONObject("result").getString("planNumber");
        Intent open = new Intent(Orders2.app(), ShowYiWuDetailActivity.class).putExtra("planNumber", plan);
        ShowYiWuDetailActivity detail = Robolectric.buildActivity(ShowYiWuDetailActivity.class, open).setup().get();
        View cancel = detail.findViewById(R.id.cancel_button);
        TextView status = detail.findViewById(R.id.tv_status);
        assertTrue(AppScreens.stepUntil(() -> "预约成功".contentEquals(status.getText()), 10_000));
        assertEquals(View.VISIBLE, cancel.getVisibility());

        cancel.performClick();
        assertTrue(AppScreens.stepUntil(detail::isFinishing, 10_000));
        assertEquals("取消成功", AppScreens.latestToastText());
        assertEquals("1", Orders2.post("appYwDryPort/driverCancel", "{\"planNumber\":\"" + plan + "\"}").getString("status"));
    }

    /** A detail the server fails to answer closes its loading spinner and tells of the failure. */
    @Test
    public void failedDetailClosesTheSpinner() {
        StubHandler detailRoute = StubServer.ROUTES.get("appYwDryPort/queryDriverOrderDetail");
        StubServer.ROUTES.put("appYwDryPort/queryDriverOrderDetail", call -> {
            throw new IllegalStateException("down");
        });
        try {
            Intent open = new Intent(Orders2.app(), ShowYiWuDetailActivity.class).putExtra("planNumber", "YW0");
            ShowYiWuDetailActivity detail = Robolectric.buildActivity(ShowYiWuDetailActivity.class, open).setup().get();
            assertTrue(AppScreens.stepUntil(() -> AppScreens.latestToastText() != null, 10_000));
            assertFalse(detail.loadingDialog.isShowing());
        } finally {
            StubServer.ROUTES.put("appYwDryPort/queryDriverOrderDetail", detailRoute);
        }
    }
}
