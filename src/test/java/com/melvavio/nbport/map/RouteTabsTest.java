package com.melvavio.nbport.map;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.baidu.navisdk.routetab.view.tab.RouteTabView;
import androidx.recyclerview.widget.RecyclerView;

import com.melvavio.nbport.AppScreens;
import com.melvavio.nbport.R;
import com.melvavio.stubserver.TransportTaskRoutes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A route planned from the Map tab shows the SDK's route tabs, one per route; a tab selects its route in the app's
 * route list too, and a route picked in the app's list is selected on the tabs, and stays the one marked, guided and
 * reported when the result plans again; a plan without it marks, guides and reports the route the SDK selects.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGazetteer.class)
public class RouteTabsTest {
    final MapTabTest mapTab = new MapTabTest();

    @Before
    public void setUp() throws Exception {
        mapTab.setUp();
    }

    @After
    public void tearDown() {
        mapTab.tearDown();
    }

    @Test
    public void routeResultShowsOneTabPerRoute() {
        mapTab.goOnCard(1, "北仑集卡停车场", "去导航");
        // The route is planned on the first fix after the destination is set: the device sends one a second.
        assertTrue("no route tabs", AppScreens.stepUntil(() -> {
            MapTabTest.driveTo(29.9001, 121.8401);
            return tabs() != null && tabs().isShown();
        }, 30_000));
        List<String> texts = AppScreens.visibleTexts(tabs());
        assertTrue(texts.toString(), texts.containsAll(List.of("推荐", "方案二", "方案三")));
        ViewGroup routes = tabs().getMultiRouteTabsRoutesViewGroup();
        View second = routes.getChildAt(tabs().multiTabIndexes.get(1));
        second.performClick();
        assertEquals(1, BaiduNaviManagerFactory.getRouteResultManager().getSelectedRoute());
        assertTrue(second.isSelected());
        RecyclerView list = mapTab.map.findViewById(R.id.route_recycler_view);
        assertTrue(AppScreens.stepUntil(() -> list.getChildCount() > 2 && list.getChildAt(1).isSelected(), 10_000));

        list.getChildAt(2).performClick();
        assertEquals(2, BaiduNaviManagerFactory.getRouteResultManager().getSelectedRoute());
        assertTrue(routes.getChildAt(tabs().multiTabIndexes.get(2)).isSelected());
        assertFalse(second.isSelected());

        // a changed preference, then a place searched and navigated to, planned on this result: the route marked in the
        // list is the one selected, guided and reported
        mapTab.map.findViewById(R.id.btn_prefer).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("no popup", AppScreens.stepUntil(() -> popup.isShowing()
                && MapTabTest.withText(popup.getContentView(), "躲避拥堵") != null, 5_000));
        ((View) MapTabTest.withText(popup.getContentView(), "躲避拥堵").getParent()).performClick();
        navigateToWharf();
        assertTrue("not planned again", AppScreens.stepUntil(() -> {
            MapTabTest.driveTo(29.9002, 121.8402);
            return BaiduNaviManagerFactory.getRoutePlanManager().getNodes().get(0).getLatitude() > 29.90015
                    && list.getChildCount() > 2 && list.getChildAt(2).isSelected();
        }, 30_000));
        assertEquals(16, BaiduNaviManagerFactory.getRoutePlanManager().getB4NavRequest().getPreference());
        assertEquals(2, BaiduNaviManagerFactory.getRouteResultManager().getSelectedRoute());
        assertTrue(tabs().getMultiRouteTabsRoutesViewGroup().getChildAt(tabs().multiTabIndexes.get(2)).isSelected());

        // planned again from under 1 km away, one route: the list marks the route the SDK selects, and that one is
        // guided and reported
        navigateToWharf();
        assertTrue("not planned near", AppScreens.stepUntil(() -> {
            MapTabTest.driveTo(29.9080, 121.8500);
            return BaiduNaviManagerFactory.getRoutePlanManager().getNodes().get(0).getLatitude() > 29.9075
                    && list.getChildCount() == 1 && list.getChildAt(0).isSelected();
        }, 30_000));
        assertEquals(0, BaiduNaviManagerFactory.getRouteResultManager().getSelectedRoute());
        double length = BaiduNaviManagerFactory.getRoutePlanManager().getRoutePlanInfo().getRouteTabInfos().get(0).getLength();
        mapTab.map.findViewById(R.id.btn_start_navi).performClick();
        assertTrue("no start report", AppScreens.stepUntil(
                () -> TransportTaskRoutes.navigations(mapTab.server.state).size() == 1, 10_000));
        assertEquals(0, BigDecimal.valueOf(length / 1000).setScale(3, RoundingMode.HALF_UP).compareTo(
                TransportTaskRoutes.navigations(mapTab.server.state).get(0).getBigDecimal("planDistance")));
    }

    /** Searches 北仑码头 on the Map tab and confirms navigation to it. */
    private void navigateToWharf() {
        EditText search = mapTab.map.findViewById(R.id.et_map_search);
        search.performClick();
        search.setText("北仑码头");
        mapTab.map.findViewById(R.id.btn_map_search_action).performClick();
        View root = mapTab.map.getWindow().getDecorView();
        assertTrue(AppScreens.stepUntil(() -> MapTabTest.withText(root, "浙江省宁波市北仑区北仑码头") != null, 5_000));
        View place = MapTabTest.withText(root, "浙江省宁波市北仑区北仑码头");
        while (place.getParent() != mapTab.map.findViewById(R.id.map_search_list)) {
            place = (View) place.getParent();
        }
        place.performClick();
        MapTabTest.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认导航").performClick();
    }

    static RouteTabView tabs() {
        return BaiduNaviManagerFactory.getRouteResultManager().getRouteTabView();
    }
}
