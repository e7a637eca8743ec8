package com.melvavio.nbport.map;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.melvavio.nbport.AppScreens;
import com.melvavio.nbport.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The route result's preference popup: the pick labels the button and the next truck route is planned with it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGazetteer.class)
public class RoutePreferenceTest {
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
    public void pickedPreferencePlansTheNextRoute() {
        mapTab.goOnCard(1, "北仑集卡停车场", "去导航");
        MapTabTest.driveTo(29.9001, 121.8401);
        TextView prefer = mapTab.map.findViewById(R.id.btn_prefer);
        assertTrue("no route", AppScreens.stepUntil(() -> prefer.isShown(), 10_000));
        prefer.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("no popup", AppScreens.stepUntil(() -> popup.isShowing()
                && MapTabTest.withText(popup.getContentView(), "躲避拥堵") != null, 5_000));
        ((View) MapTabTest.withText(popup.getContentView(), "躲避拥堵").getParent()).performClick();
        assertEquals("躲避拥堵", prefer.getText().toString());
        assertFalse(popup.isShowing());

        // The route shown stays as planned; the driver leaves it and plans the task again.
        mapTab.map.findViewById(R.id.btn_start_navi_clear).performClick();
        mapTab.goOnCard(1, "北仑集卡停车场", "去导航");
        MapTabTest.driveTo(29.9002, 121.8402);
        assertTrue("not planned again", AppScreens.stepUntil(() -> {
            View again = mapTab.map.findViewById(R.id.btn_prefer);
            return again != null && again.isShown();
        }, 10_000));
        assertEquals("躲避拥堵", ((TextView) mapTab.map.findViewById(R.id.btn_prefer)).getText().toString());
        assertEquals(16, BaiduNaviManagerFactory.getRoutePlanManager().getB4NavRequest().getPreference());
    }
}
