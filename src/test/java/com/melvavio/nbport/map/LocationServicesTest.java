package com.melvavio.nbport.map;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.alibaba.fastjson.JSONObject;
import com.melvavio.nbport.AppScreens;
import com.melvavio.nbport.homes.A2Session;
import com.melvavio.nbport.tools.ContinueLocationService;
import com.melvavio.nbport.ui.service.NetworkStateService;
import com.melvavio.stubserver.MapRoutes;
import com.melvavio.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.PermissionUtils3;
import unnamed.PrefsStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The background services: ContinueLocationService reports the truck's fixes; NetworkStateService tells of a lost network. */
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
}
