package com.melvavio.nbport.map;

import android.app.AlertDialog;
import android.view.View;

import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.baidu.navisdk.adapter.IBNRouteGuideManager;
import com.baidu.navisdk.pronavi.data.model.EtaDataModel;
import com.baidu.navisdk.pronavi.data.model.RouteGuideSpeedModel;
import com.baidu.navisdk.pronavi.logic.base.LogicContext;
import com.baidu.navisdk.pronavi.truck.logic.RGTruckLogicFrame;
import com.baidu.navisdk.pronavi.truck.ui.RGTruckUiFrame;
import com.baidu.navisdk.pronavi.ui.base.RGUiFrame;
import com.melvavio.nbport.AppScreens;
import com.melvavio.nbport.R;
import com.baidu.navisdk.ui.routeguide.model.DestinationRemainInfo;
import com.melvavio.stubserver.TransportTaskRoutes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Guidance started from the Map tab runs through the SDK's guidance page, which picks the truck guidance screen and
 * logic; its panels show the engine's guidance data: the next manoeuvre and the distance to it, the speed (km/h, as
 * the time left is reckoned from) and the lanes. Back during guidance asks, and quitting ends it with its report.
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
        startGuidance();
        IBNRouteGuideManager guide = BaiduNaviManagerFactory.getRouteGuideManager();
        assertTrue(guide.getGuideFrame() instanceof RGTruckUiFrame);
        assertTrue(guide.getLogicFrame() instanceof RGTruckLogicFrame);

        MapTabTest.driveTo(29.9050, 121.8450, 10);
        assertTrue(AppScreens.stepUntil(() -> AppScreens.visibleTexts(frameRoot()).contains("573米"), 5_000));
        List<String> texts = AppScreens.visibleTexts(frameRoot());
        assertTrue(texts.toString(), texts.contains("到达"));
        assertTrue(texts.toString(), texts.contains("573米"));
        assertTrue(texts.toString(), texts.contains("36 km/h"));
        assertTrue(texts.toString(), texts.contains("↑[↑]↑"));
        LogicContext page = (LogicContext) guide.getLogicFrame().getContext();
        assertEquals(36f, page.getModel(RouteGuideSpeedModel.class).getSpeed().getValue(), 0.01f);
        DestinationRemainInfo remain = page.getModel(EtaDataModel.class).getRouteDestLightsData().getValue();
        assertEquals(remain.getRemainDistance() / 10.0, remain.getRemainTime(), 1);
    }

    @Test
    public void backAsksAndQuittingEndsGuidanceWithItsReport() {
        startGuidance();
        assertTrue("no start report", AppScreens.stepUntil(
                () -> TransportTaskRoutes.navigations(mapTab.server.state).size() == 1, 10_000));
        mapTab.map.onBackPressed();
        final AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AppScreens.stepUntil(() -> !ask.isShowing(), 2_000);
        assertTrue(BaiduNaviManagerFactory.getRouteGuideManager().isGuiding());

        mapTab.map.onBackPressed();
        AlertDialog quit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(quit != ask && quit.isShowing());
        quit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(AppScreens.stepUntil(() -> !BaiduNaviManagerFactory.getRouteGuideManager().isGuiding(), 5_000));
        assertTrue("no finish report", AppScreens.stepUntil(
                () -> TransportTaskRoutes.navigations(mapTab.server.state).get(0).containsKey("endTime"), 10_000));
    }

    void startGuidance() {
        mapTab.goOnCard(1, "北仑集卡停车场", "去导航");
        MapTabTest.driveTo(29.9001, 121.8401);
        assertTrue("no route", AppScreens.stepUntil(() -> {
            View start = mapTab.map.findViewById(R.id.btn_start_navi);
            return start != null && start.isShown();
        }, 10_000));
        mapTab.map.findViewById(R.id.btn_start_navi).performClick();
        assertTrue("no guidance screen", AppScreens.stepUntil(() -> frameRoot() != null && frameRoot().isShown(), 10_000));
    }

    static View frameRoot() {
        RGUiFrame<?> frame = BaiduNaviManagerFactory.getRouteGuideManager().getGuideFrame();
        return frame == null ? null : frame.getRootView();
    }
}
