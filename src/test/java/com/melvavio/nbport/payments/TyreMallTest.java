package com.melvavio.nbport.payments;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.melvavio.nbport.AppScreens;
import com.melvavio.nbport.R;
import com.melvavio.nbport.ui.activity.MallActivity;
import com.melvavio.nbport.ui.activity.PayActivityForBrowser;
import com.melvavio.nbport.ui.activity.PayActivityForLuntai;
import com.melvavio.nbport.ui.activity.WebActivityForRmb;
import com.melvavio.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tyre mall opens its shop page with the server's auth code; the page's pay call opens the tyre cashier, whose
 * e-CNY order goes to the bank's H5 cashier. The browser cashier does the same for a tyre order, and an unpaid result
 * goes back to its caller as not paid.
 */
@RunWith(RobolectricTestRunner.class)
public class TyreMallTest {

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

    @Test
    public void mallPagePaysThroughTheTyreCashier() throws Exception {
        MallActivity mall = Robolectric.buildActivity(MallActivity.class).setup().get();
        WebView web = mall.findViewById(R.id.wv);
        ShadowWebView shadow = shadowOf(web);
        String shop = PaySession.app().getString(R.string.luntai_mall) + "changeTyre?code=";
        assertTrue(AppScreens.stepUntil(() -> shadow.getLastLoadedUrl() != null
                && shadow.getLastLoadedUrl().startsWith(shop), 10_000));
        assertTrue(shadow.getLastLoadedUrl().endsWith("&phone=13800000001"));

        shadow.getWebViewClient().onPageStarted(web, shadow.getLastLoadedUrl(), null);
        Object bridge = shadow.getJavascriptInterface("eporthub");
        Method prePay = bridge.getClass().getMethod("prePay", String.class);
        prePay.setAccessible(true);
        prePay.invoke(bridge, "{\"payNo\":\"TP1\",\"price\":\"120.50\",\"orderId\":\"ZL1\"}");
        Intent open = AppScreens.awaitStarted(PayActivityForLuntai.class, 5_000);

        PayActivityForLuntai pay = Robolectric.buildActivity(PayActivityForLuntai.class, open).setup().get();
        pay.findViewById(R.id.tv_confirm).performClick();
        Intent cashier = AppScreens.awaitStarted(WebActivityForRmb.class, 10_000);
        assertTrue(cashier.getStringExtra("h5Url"), cashier.getStringExtra("h5Url").endsWith("ORDERID=TP1&TXCODE=DCEP01"));
    }

    @Test
    public void browserCashierReturnsUnpaid() {
        Intent open = new Intent(PaySession.app(), PayActivityForBrowser.class)
                .putExtra("orderIdLast", "TP2").putExtra("price", "60.00").putExtra("type", "zhilun");
        PayActivityForBrowser pay = Robolectric.buildActivity(PayActivityForBrowser.class, open).setup().get();
        assertEquals("数字人民币支付￥60.00元", pay.confirmText.getText().toString());
        pay.confirmText.performClick();
        assertTrue(AppScreens.stepUntil(() -> shadowOf(pay).peekNextStartedActivityForResult() != null, 10_000));
        Intent web = shadowOf(pay).getNextStartedActivityForResult().intent;
        assertEquals(WebActivityForRmb.class.getName(), web.getComponent().getClassName());

        shadowOf(pay).receiveResult(web, Activity.RESULT_CANCELED, new Intent().putExtra("pay_result", false));
        assertTrue(pay.isFinishing());
        assertEquals(100, shadowOf(pay).getResultCode());
        assertFalse(shadowOf(pay).getResultIntent().getBooleanExtra("pay_result", true));
    }
}
