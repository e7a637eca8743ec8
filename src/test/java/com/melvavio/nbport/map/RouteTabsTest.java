package com.melvavio.nbport.map;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.baidu.navisdk.routetab.view.tab.RouteTabView;
import androidx.recyclerview.widget.RecyclerView;

import com.melvavio.nbport.AppScreens;
import com.melvavio.nbport.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A route planned from the Map tab shows the SDK's route tabs, one per route; a tab selects its route in the app's
 * route list too, and a route picked in the app's list is selected on the tabs.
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
        MapTabTest.driveTo(29.9001, 121.8401);
        assertTrue("no route tabs", AppScreens.stepUntil(() -> tabs() != null && tabs().isShown(), 10_000));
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
    }

    static RouteTabView tabs() {
        return BaiduNaviManagerFactory.getRouteResultManager().getRouteTabView();
    }
}
