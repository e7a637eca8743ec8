package com.melvavio.nbport.map;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.map.sdk.map_lib.function_imp.NaviService;
import com.melvavio.nbport.AppScreens;
import com.melvavio.nbport.R;
import com.melvavio.nbport.homes.A2Session;
import com.melvavio.nbport.ui.activity.DriverHomeActivity;
import com.melvavio.nbport.ui.activity.MapNaviActivity;
import com.melvavio.nbport.ui.activity.NaviActivity;
import com.melvavio.nbport.ui.activity.TransportTaskHistoryActivity;
import com.melvavio.stubserver.StubHandler;
import com.melvavio.stubserver.StubServer;
import com.melvavio.stubserver.TransportTaskRoutes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The driver's Map tab: the current transport tasks from the server, the place search, a truck route planned, guided
 * and rated with its reports on the server, in-port navigation from a ticket card, and the task history.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGazetteer.class)
public class MapTabTest {

    StubServer server;
    public MapNaviActivity map;
    /** Held like the system holds a running service (its location listener only keeps a weak reference). */
    NaviService naviService;

    @Before
    public void setUp() throws Exception {
        server = A2Session.startServer();
        A2Session.logIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        DriverHomeActivity home = Robolectric.buildActivity(DriverHomeActivity.class).setup().get();
        home.findViewById(R.id.rt_map).performClick();
        Intent tab = AppScreens.awaitStarted(MapNaviActivity.class, 5_000);
        map = Robolectric.buildActivity(MapNaviActivity.class, tab).setup().get();
        AppScreens.stepUntil(() -> withText(map.getWindow().getDecorView(), "去导航") != null, 10_000);
        // The tab has asked for NaviService (the device's location); run it, and put the truck near the port.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (NaviService.class.getName().equals(next.getComponent().getClassName())) {
                naviService = Robolectric.buildService(NaviService.class, next).create().startCommand(0, 1).get();
            }
        }
        driveTo(29.9000, 121.8400);
    }

    /** A GPS fix at this point reaches the app through the device's location manager. */
    public static void driveTo(double lat, double lng) {
        driveTo(lat, lng, 0);
    }

    /** A fix at the given speed (metres a second). */
    public static void driveTo(double lat, double lng, float speed) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setSpeed(speed);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The location clients ask for one fix a second.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(lm).simulateLocation(fix);
        AppScreens.stepUntil(() -> false, 1_500);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A manual-navigation task card opens the place search, which finds the place in the truck's city. */
    @Test
    public void taskCardOpensPlaceSearch() {
        View root = map.getWindow().getDecorView();
        assertTrue(AppScreens.visibleTexts(root).contains("宁波港北仑第三集装箱码头"));
        withText(root, "去导航").performClick();
        AppScreens.stepUntil(() -> map.searchMode, 3_000);
        ((EditText) map.findViewById(R.id.et_map_search)).setText("北仑码头");
        map.findViewById(R.id.btn_map_search_action).performClick();
        assertTrue(AppScreens.stepUntil(
                () -> AppScreens.visibleTexts(root).contains("浙江省宁波市北仑区北仑码头"), 5_000));
    }

    /** Cancelling the truck-navigation place search empties its list; no search for the old text refills it. */
    @Test
    public void cancelledPlaceSearchStaysEmpty() {
        map.findViewById(R.id.ly_search_content).performClick();
        ((EditText) map.findViewById(R.id.et_search_key)).setText("北仑码头");
        RecyclerView.Adapter<?> found = ((RecyclerView) map.findViewById(R.id.rv_search_result)).getAdapter();
        assertTrue(AppScreens.stepUntil(() -> found.getItemCount() > 0, 5_000));
        map.findViewById(R.id.btn_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, found.getItemCount());
    }

    /** A transport card with coordinates plans the truck route; guidance to the end is reported, then rated. */
    @Test
    public void transportCardIsGuidedReportedAndRated() {
        goOnCard(1, "北仑集卡停车场", "去导航");
        // The route is planned on the first fix after the destination is set: the device sends one a second.
        boolean routed = AppScreens.stepUntil(() -> {
            driveTo(29.9001, 121.8401);
            View start = map.findViewById(R.id.btn_start_navi);
            return start != null && start.isShown();
        }, 30_000);
        assertTrue("no route", routed);
        map.findViewById(R.id.btn_start_navi).performClick();
        assertTrue("no start report", AppScreens.stepUntil(
                () -> TransportTaskRoutes.navigations(server.state).size() == 1, 10_000));
        driveTo(29.9089, 121.8491);
        assertTrue("no finish report", AppScreens.stepUntil(
                () -> TransportTaskRoutes.navigations(server.state).get(0).containsKey("endTime"), 10_000));
        map.findViewById(R.id.navigation_star_4).performClick();
        map.findViewById(R.id.btn_navigation_feedback_submit).performClick();
        assertTrue("not rated", AppScreens.stepUntil(
                () -> Integer.valueOf(4).equals(TransportTaskRoutes.navigations(server.state).get(0).getInteger("star")), 10_000));
    }

    /** An in-port card fetches its driving-guide ticket and opens the in-port navigation with it. */
    @Test
    public void ticketCardOpensInPortNavigation() {
        goOnCard(2, "梅山码头", "港内导航");
        Intent navi = AppScreens.awaitStarted(NaviActivity.class, 10_000);
        assertTrue(navi.getExtras().getSerializable("ticket") != null);
    }

    /** Shows the task card at this position and taps its navigation button. */
    public void goOnCard(int position, String target, String button) {
        ((ViewPager2) map.findViewById(R.id.current_task_pager)).setCurrentItem(position, false);
        View root = map.getWindow().getDecorView();
        assertTrue(AppScreens.stepUntil(() -> AppScreens.visibleTexts(root).contains(target), 10_000));
        View card = withText(root, target);
        while (withText(card, button) == null) {
            card = (View) card.getParent();
        }
        withText(card, button).performClick();
    }

    @Test
    public void moreBoxOpensTaskHistory() {
        map.findViewById(R.id.view_more_box).performClick();
        Intent history = AppScreens.awaitStarted(TransportTaskHistoryActivity.class, 5_000);
        TransportTaskHistoryActivity page = Robolectric.buildActivity(TransportTaskHistoryActivity.class, history)
                .setup().get();
        assertTrue(AppScreens.stepUntil(
                () -> AppScreens.visibleTexts(page.getWindow().getDecorView()).contains("梅山堆场"), 10_000));
    }

    /** A load that failed says so; a refresh that then finds no task says there is none, not that it failed. */
    @Test
    public void historyRefreshAfterAFailureSaysThereIsNone() {
        StubHandler history = StubServer.ROUTES.get("transport_task_history");
        StubServer.ROUTES.put("transport_task_history", call -> {
            throw new IllegalStateException("down");
        });
        try {
            TransportTaskHistoryActivity page = Robolectric.buildActivity(TransportTaskHistoryActivity.class).setup().get();
            TextView empty = page.findViewById(R.id.transport_history_empty);
            assertTrue(AppScreens.stepUntil(() -> empty.getText().toString().startsWith("历史任务加载失败"), 10_000));
            StubServer.ROUTES.put("transport_task_history",
                    call -> com.alibaba.fastjson.JSON.parseObject("{\"code\":\"0000\",\"success\":true,\"result\":[]}"));
            page.loadHistory();
            assertTrue(AppScreens.stepUntil(() -> !page.refreshLayout.isRefreshing(), 10_000));
            assertEquals("暂无历史任务", empty.getText().toString());
        } finally {
            StubServer.ROUTES.put("transport_task_history", history);
        }
    }

    /** The first visible view showing exactly this text, or null. */
    static View withText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
