package com.melvavio.nbport.map;

import android.view.View;

import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.baidu.navisdk.pronavi.truck.ui.RGTruckUiFrame;
import com.melvavio.nbport.AppScreens;
import com.melvavio.nbport.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertTrue;

/**
 * Guidance started from the Map tab shows the SDK's truck guidance screen, whose panels show the engine's guidance
 * data: the next manoeuvre and the distance to it, the speed and the lanes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGazetteer.class)
public class GuidanceScreenTest {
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
    public void guidanceScreenShowsTurnDistanceSpeedAndLanes() {
        mapTab.goOnCard(1, "北仑集卡停车场", "去导航");
        MapTabTest.driveTo(29.9001, 121.8401);
        assertTrue("no route", AppScreens.stepUntil(() -> {
            View start = mapTab.map.findViewById(R.id.btn_start_navi);
            return start != null && start.isShown();
        }, 10_000));
        mapTab.map.findViewById(R.id.btn_start_navi).performClick();
        assertTrue("no guidance screen", AppScreens.stepUntil(() -> frameRoot() != null && frameRoot().isShown(), 10_000));

        MapTabTest.driveTo(29.9050, 121.8450);
        assertTrue(AppScreens.stepUntil(() -> AppScreens.visibleTexts(frameRoot()).contains("573米"), 5_000));
        List<String> texts = AppScreens.visibleTexts(frameRoot());
        assertTrue(texts.toString(), texts.contains("到达"));
        assertTrue(texts.toString(), texts.contains("573米"));
        assertTrue(texts.toString(), texts.contains("0 km/h"));
        assertTrue(texts.toString(), texts.contains("↑[↑]↑"));
    }

    static View frameRoot() {
        RGTruckUiFrame frame = BaiduNaviManagerFactory.getRouteGuideManager().getGuideFrame();
        return frame == null ? null : frame.getRootView();
    }
}
