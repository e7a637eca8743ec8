package com.melvavio.nbport.map;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.map.sdk.map_lib.function_imp.NaviService;
import com.melvavio.extension.activity.GuestHomeActivity;
import com.melvavio.extension.activity.GuestNavPermissionActivity;
import com.melvavio.extension.activity.SocialVehicleNaviActivity;
import com.melvavio.nbport.AppScreens;
import com.melvavio.nbport.R;
import com.melvavio.nbport.homes.A2Session;
import com.melvavio.nbport.tools.UserRole;
import com.melvavio.stubserver.MapRoutes;
import com.melvavio.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import unnamed.PrefsStore;
import unnamed.PrivateMapDataLoader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A guest's social-vehicle navigation: the valid permission from the guest home's permission list opens the in-port
 * POI navigation, whose map loads the port's private map data; a POI is routed (also when the first plan times out)
 * and guided.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGazetteer.class)
public class GuestNaviTest {

    private StubServer server;
    private ActivityController<SocialVehicleNaviActivity> screen;
    private SocialVehicleNaviActivity navi;
    private Intent opened;
    /** Held like the system holds a running service (its location listener only keeps a weak reference). */
    private NaviService naviService;

    @Before
    public void setUp() throws Exception {
        server = A2Session.startServer();
        // The device speaks the navigation's notices (a second each).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1_000, 0));
        A2Session.logIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        PrefsStore.setUserType(A2Session.app(), UserRole.GUEST.getValue());
        Robolectric.buildActivity(GuestHomeActivity.class).setup().get()
                .findViewById(R.id.item_navigation_permission).performClick();
        GuestNavPermissionActivity list = Robolectric.buildActivity(GuestNavPermissionActivity.class,
                AppScreens.awaitStarted(GuestNavPermissionActivity.class, 5_000)).setup().get();
        View root = list.getWindow().getDecorView();
        assertTrue(AppScreens.stepUntil(() -> MapTabTest.withText(root, "梅山码头社会车辆导航") != null, 10_000));
        View row = MapTabTest.withText(root, "梅山码头社会车辆导航");
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        opened = AppScreens.awaitStarted(SocialVehicleNaviActivity.class, 5_000);
        screen = Robolectric.buildActivity(SocialVehicleNaviActivity.class, opened).setup();
        navi = screen.get();
        // The map has asked for NaviService (the device's location): run it, with the truck near the port.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (NaviService.class.getName().equals(next.getComponent().getClassName())) {
                naviService = Robolectric.buildService(NaviService.class, next).create().startCommand(0, 1).get();
            }
        }
        MapTabTest.driveTo(29.9000, 121.8400);
    }

    @After
    public void tearDown() {
        // The driver leaves the navigation (it lets go of the map SDK's shared state), then the server stops.
        screen.pause().stop().destroy();
        server.stop();
    }

    /** The port's POIs are listed; one is routed and guided to. */
    @Test
    public void poiIsRoutedAndGuided() {
        navigateToParking();
        assertTrue("not navigating", AppScreens.stepUntil(
                () -> navi.uiState == SocialVehicleNaviActivity.NavigationUiState.NAVIGATING, 15_000));
        assertEquals("北仑集卡停车场", navi.destinationText.getText().toString());
    }

    /** A path plan that times out is asked for once more, and that answer is guided. */
    @Test
    public void timedOutRoutePlanIsRetried() {
        MapRoutes.holdPathPlans(server.state, 1);
        navigateToParking();
        // The truck keeps sending a fix a second while it waits.
        boolean ok = AppScreens.stepUntil(() -> {
            MapTabTest.driveTo(29.9000, 121.8400);
            return navi.uiState == SocialVehicleNaviActivity.NavigationUiState.NAVIGATING;
        }, 40_000);
        assertTrue("not navigating " + navi.uiState + " " + AppScreens.latestToastText(), ok);
        assertEquals(2, MapRoutes.pathPlans(server.state));
    }

    /**
     * Opening the map downloads the port's private map package from the data server and reports it loaded; once the
     * server publishes a new package, the next opening replaces it.
     */
    @Test
    public void privateMapDataIsLoadedAndUpdated() throws Exception {
        assertTrue("not reported", AppScreens.stepUntil(() -> MapRoutes.navigationEvents(server.state).stream()
                .anyMatch(e -> "地图加载成功".equals(e.getString("remark"))), 15_000));
        File park = new File(A2Session.app().getFilesDir(), "BaiduMapSDK/PrivateData/DataDir/BLCTMS.dat");
        assertEquals("BLCTMS 梅山码头私有地图数据 1", new String(Files.readAllBytes(park.toPath()), StandardCharsets.UTF_8));

        MapRoutes.publishParkPackage(server.state, "BLCTMS", "BLCTMS 梅山码头私有地图数据 2");
        screen.pause().stop().destroy();
        screen = Robolectric.buildActivity(SocialVehicleNaviActivity.class, opened).setup();
        assertTrue("not updated", AppScreens.stepUntil(() -> new String(readQuietly(park),
                StandardCharsets.UTF_8).equals("BLCTMS 梅山码头私有地图数据 2"), 15_000));
    }

    /** A loader told to load as soon as it is made (its thread not yet running) still loads the new package. */
    @Test
    public void privateMapDataLoaderToldAtOnceLoads() {
        assertTrue("not loaded", AppScreens.stepUntil(() -> MapRoutes.navigationEvents(server.state).stream()
                .anyMatch(e -> "地图加载成功".equals(e.getString("remark"))), 15_000));
        File park = new File(A2Session.app().getFilesDir(), "BaiduMapSDK/PrivateData/DataDir/BLCTMS.dat");
        MapRoutes.publishParkPackage(server.state, "BLCTMS", "BLCTMS 梅山码头私有地图数据 2");
        new PrivateMapDataLoader().startLoad();
        assertTrue("not updated", AppScreens.stepUntil(() -> new String(readQuietly(park),
                StandardCharsets.UTF_8).equals("BLCTMS 梅山码头私有地图数据 2"), 15_000));
    }

    private static byte[] readQuietly(File f) {
        try {
            return Files.readAllBytes(f.toPath());
        } catch (java.io.IOException e) {
            return new byte[0];
        }
    }

    private void navigateToParking() {
        navi.findViewById(R.id.social_open_poi).performClick();
        View root = navi.getWindow().getDecorView();
        assertTrue("no POIs", AppScreens.stepUntil(() -> MapTabTest.withText(root, "北仑集卡停车场") != null, 10_000));
        View row = MapTabTest.withText(root, "北仑集卡停车场");
        while (row.findViewById(R.id.poi_navigate) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.poi_navigate).performClick();
    }
}
