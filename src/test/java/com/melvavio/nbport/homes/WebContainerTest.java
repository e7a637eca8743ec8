package com.melvavio.nbport.homes;

import android.content.Intent;

import com.melvavio.nbport.AppScreens;
import com.melvavio.nbport.R;
import com.melvavio.nbport.ui.activity.BrowserWithX5Activity;
import com.melvavio.nbport.ui.activity.PayActivity;
import com.melvavio.nbport.ui.activity.WebConfirmActivity;
import com.melvavio.stubserver.MessageRoutes;
import com.melvavio.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Web containers: the X5 page's pay bridge opens the cashier; agreeing on the confirm page signs on the server. */
@RunWith(RobolectricTestRunner.class)
public class WebContainerTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = A2Session.startServer();
        // on a device the first WebView does this; Robolectric's WebView does not
        android.webkit.CookieSyncManager.createInstance(A2Session.app());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void jumpToPayOpensTheCashier() throws Exception {
        Intent start = new Intent(A2Session.app(), BrowserWithX5Activity.class)
                .putExtra("title", "小票").putExtra("h5Url", "http://127.0.0.1/page");
        BrowserWithX5Activity browser = Robolectric.buildActivity(BrowserWithX5Activity.class, start).setup().get();
        java.lang.reflect.Field bridge = BrowserWithX5Activity.class.getDeclaredField("jsBridge");
        bridge.setAccessible(true);
        ((BrowserWithX5Activity.JsBridge) bridge.get(browser)).jumpToPay("ORD1", "88.00", "tz");
        Intent pay = AppScreens.awaitStarted(PayActivity.class, 5_000);
        assertEquals("ORD1", pay.getStringExtra("orderIdLast"));
        assertEquals("88.00", pay.getStringExtra("price"));
    }

    @Test
    public void agreeSignsTheAgreement() {
        Intent start = new Intent(A2Session.app(), WebConfirmActivity.class)
                .putExtra("title", "协议").putExtra("h5Url", "http://127.0.0.1/agreement");
        WebConfirmActivity confirm = Robolectric.buildActivity(WebConfirmActivity.class, start).setup().get();
        confirm.findViewById(R.id.btn_agree).performClick();
        MessageRoutes.Box box = MessageRoutes.box(server.state, "");
        assertTrue(AppScreens.stepUntil(() -> box.agreementSigned, 10_000));
    }
}
