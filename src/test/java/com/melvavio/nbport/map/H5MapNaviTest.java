package com.melvavio.nbport.map;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.map.sdk.map_lib.function_imp.NaviService;
import com.melvavio.nbport.AppScreens;
import com.melvavio.nbport.R;
import com.melvavio.nbport.homes.A2Session;
import com.melvavio.nbport.ui.activity.CustomWebViewActivity;
import com.melvavio.nbport.ui.activity.H5MapNaviActivity;
import com.melvavio.stubserver.StubServer;
import com.melvavio.stubserver.TransportTaskRoutes;

import com.alibaba.fastjson.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A web page's navigation request through the H5 container's bridge plans the route to its point and reports the start. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGazetteer.class)
public class H5MapNaviTest {

    StubServer server;
    NaviService naviService;

    @Before
    public void setUp() throws Exception {
        server = A2Session.startServer();
        A2Session.logIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void pageDestinationIsPlannedAndReported() {
        CustomWebViewActivity web = pageAsks("{\"dsModel\":\"0\",\"dsLocation\":\"121.8491,29.9089\",\"navigationBizType\":\"H5导航\"}");
        assertEquals("javascript:startNavigationCallback(7, true)", shadowOf(web.webView).getLastEvaluatedJavascript());
        Intent opened = AppScreens.awaitStarted(H5MapNaviActivity.class, 5_000);
        H5MapNaviActivity page = Robolectric.buildActivity(H5MapNaviActivity.class, opened).setup().get();
        // Run the NaviService the page asked for (the device's location), held like the system holds it.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (NaviService.class.getName().equals(next.getComponent().getClassName())) {
                naviService = Robolectric.buildService(NaviService.class, next).create().startCommand(0, 1).get();
            }
        }
        MapTabTest.driveTo(29.9001, 121.8401);
        assertTrue("no route", AppScreens.stepUntil(() -> {
            View start = page.findViewById(R.id.btn_start_navi);
            return start != null && start.isShown();
        }, 10_000));
        page.findViewById(R.id.btn_start_navi).performClick();
        assertTrue("no start report", AppScreens.stepUntil(
                () -> TransportTaskRoutes.navigations(server.state).size() == 1, 10_000));
        JSONObject report = TransportTaskRoutes.navigations(server.state).get(0);
        assertEquals("H5导航", report.getString("bizType"));
        assertEquals(29.9089, report.getDoubleValue("targetLat"), 1e-4);
    }

    @Test
    public void destinationWithoutCoordinatesIsRefused() {
        CustomWebViewActivity web = pageAsks("{\"dsModel\":\"0\",\"cityDsValue\":\"北仑港\",\"navigationBizType\":\"H5导航\"}");
        assertEquals("javascript:startNavigationCallback(7, false)", shadowOf(web.webView).getLastEvaluatedJavascript());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Opens the H5 container and calls its bridge as the page would: YGTAPP.startNavigation(7, obj). */
    private static CustomWebViewActivity pageAsks(String obj) {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CustomWebViewActivity.class)
                .putExtra("title", "导航").putExtra("h5Url", "http://127.0.0.1/navi");
        CustomWebViewActivity web = Robolectric.buildActivity(CustomWebViewActivity.class, start).setup().get();
        ((CustomWebViewActivity.JsBridge) shadowOf(web.webView).getJavascriptInterface("YGTAPP")).startNavigation("7", obj);
        return web;
    }
}
