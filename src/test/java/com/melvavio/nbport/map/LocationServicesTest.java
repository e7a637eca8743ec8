package com.melvavio.nbport.map;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.ComponentName;
import android.net.ConnectivityManager;
import android.net.TrafficStats;

import com.alibaba.fastjson.JSONObject;
import com.melvavio.nbport.AppScreens;
import com.melvavio.nbport.homes.A2Session;
import com.melvavio.nbport.tools.ContinueLocationService;
import com.melvavio.nbport.ui.activity.ReceiptListActivity;
import com.melvavio.nbport.ui.service.TrafficService;
import com.melvavio.nbport.ui.service.NetworkStateService;
import com.melvavio.stubserver.MapRoutes;
import com.melvavio.stubserver.ReceiptRoutes;
import com.melvavio.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTrafficStats;

import cn.jpush.android.api.JPushInterface;

import unnamed.PermissionUtils3;
import unnamed.PrefsStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The background services: ContinueLocationService reports the truck's fixes; NetworkStateService tells of a lost
 * network; TrafficService times the receipt list's report of the data it used.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationServicesTest {

    StubServer server;
    Application app;

    @Before
    public void setUp() throws Exception {
        server = A2Session.startServer();
        A2Session.logIn();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Started as the receipt list starts it (Xintong navigation), the service sends each fix to the location server. */
    @Test
    public void continueLocationServiceReportsFixes() {
        PermissionUtils3.savePrivacyAgreed(app); // agreed on the app's first start
        Intent start = new Intent(app, ContinueLocationService.class);
        start.putExtra("clientId", PrefsStore.getTruckNo(app));
        start.putExtra("truckLicense", PrefsStore.getTruckLicense(app));
        start.putExtra("source", "BLCTMS");
        start.putExtra("XinTongFlag", true);
        ContinueLocationService service = Robolectric.buildService(ContinueLocationService.class, start).create().startCommand(0, 1).get();
        MapTabTest.driveTo(29.9000, 121.8400);
        assertTrue("no location report", AppScreens.stepUntil(() -> !MapRoutes.geoLocations(server.state).isEmpty(), 10_000));
        JSONObject report = MapRoutes.geoLocations(server.state).get(0);
        assertEquals("BLCTMS", report.getString("source"));
        assertEquals(29.9000, report.getDoubleValue("latitude"), 0.001);
        assertEquals(121.8400, report.getDoubleValue("longitude"), 0.001);
        service.stopSelf();
    }

    /** When the network goes away, the service started at the app's start says so. */
    @Test
    public void networkLossIsToasted() {
        Robolectric.buildService(NetworkStateService.class, new Intent(app, NetworkStateService.class)).create().startCommand(0, 1);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true));
        assertTrue(AppScreens.stepUntil(() -> "当前网络连接不可用".equals(AppScreens.latestToastText()), 3_000));
    }

    /** The data this app has received, as the device counts it (Robolectric's own counter stays unsupported). */
    @Implements(TrafficStats.class)
    public static class ShadowAppTraffic extends ShadowTrafficStats {
        static volatile long rxKb;

        @Implementation
        protected static long getUidRxBytes(int uid) {
            return rxKb * 1024;
        }
    }

    /** The receipt list (from its push notice) binds TrafficService; at each minute's tick after the first it reports the data used since. */
    @Test
    @Config(shadows = ShadowAppTraffic.class)
    public void receiptListReportsDataUsed() {
        ServiceController<TrafficService> traffic = Robolectric.buildService(TrafficService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, TrafficService.class), traffic.get().binder);
        JPushInterface.openNotification(app, 11, "行车指南", "您有新的小票", "{\"jumpUrlType\":\"navi\"}");
        ReceiptListActivity list = Robolectric.buildActivity(ReceiptListActivity.class,
                AppScreens.awaitStarted(ReceiptListActivity.class, 5_000)).setup().get();
        assertTrue("not bound", AppScreens.stepUntil(() -> list.trafficService != null, 5_000));
        ShadowAppTraffic.rxKb = 1200;
        traffic.create(); // the system creates the bound service; its timer's first tick takes the baseline
        assertTrue("no baseline", AppScreens.stepUntil(() -> list.flowBaseline != null, 5_000));
        ShadowAppTraffic.rxKb = 1250;
        traffic.get().timerTask.run(); // the next tick, a minute on (Robolectric does not move java.util.Timer's clock)
        assertTrue("not reported", AppScreens.stepUntil(() -> ReceiptRoutes.flows(server.state).contains("50KB"), 10_000));
        traffic.destroy();
    }
}
