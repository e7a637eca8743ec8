package com.melvavio.nbport.navisdk;

import android.app.Activity;

import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.baidu.navisdk.adapter.IBNRouteGuideManager;
import com.baidu.navisdk.adapter.struct.BNLocationData;
import com.baidu.navisdk.api.common.data.laneline.LaneLineData;
import com.baidu.navisdk.api.routeguide.RouteGuideRegistry;
import com.baidu.navisdk.api.routeguide.tunnel.data.TunnelData;
import com.baidu.navisdk.pronavi.car.logic.RGCarLogicFrame;
import com.baidu.navisdk.pronavi.data.model.EtaDataModel;
import com.baidu.navisdk.pronavi.data.model.HudModel;
import com.baidu.navisdk.pronavi.data.model.LaneLineModel;
import com.baidu.navisdk.pronavi.data.model.RouteGuideSpeedModel;
import com.baidu.navisdk.pronavi.data.model.TunnelModel;
import com.baidu.navisdk.pronavi.logic.base.LogicContext;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

/**
 * Guidance started through the navigation adapter's entry points (plan, start, the guidance view) runs the SDK's car
 * guidance logic, RGCarLogicFrame; the engine's guidance data for each position (next manoeuvre, distance left,
 * speed in km/h, the time left at it), and the lanes and speed limit it sends, reach the page's models.
 */
@RunWith(RobolectricTestRunner.class)
public class GuidanceLogicTest {
    final IBNRouteGuideManager guide = BaiduNaviManagerFactory.getRouteGuideManager();

    @After
    public void tearDown() {
        guide.onDestroy(true);
    }

    static BNLocationData at(double lat, double lng, float speed) {
        return new BNLocationData.Builder().latitude(lat).longitude(lng).speed(speed).build();
    }

    /** Plans a route to the truck park, starts it and opens the guidance page. */
    void startGuidance() {
        BaiduNaviManagerFactory.getRoutePlanManager().routePlan(Arrays.asList(
                new BNRoutePlanNode.Builder().latitude(29.9000).longitude(121.8400).name("起点").build(),
                new BNRoutePlanNode.Builder().latitude(29.9089).longitude(121.8491).name("北仑集卡停车场").build()),
                0, null, null);
        assertTrue(BaiduNaviManagerFactory.getRouteResultManager().startNavi());
        guide.onCreate(Robolectric.buildActivity(Activity.class).setup().get(), null);
    }

    @Test
    public void guidanceDataReachesTheModels() {
        startGuidance();
        assertTrue(guide.getLogicFrame() instanceof RGCarLogicFrame);
        LogicContext page = (LogicContext) guide.getLogicFrame().getContext();

        BaiduNaviManagerFactory.getMapManager().setMyLocationData(at(29.9000, 121.8400, 36f));
        BaiduNaviManagerFactory.getMapManager().setMyLocationData(at(29.9010, 121.8410, 36f));

        int left = page.getModel(EtaDataModel.class).getRouteDestLightsData().getValue().getRemainDistance();
        assertTrue("distance left " + left, left > 900 && left < 1200);
        assertEquals(left / 10.0, page.getModel(EtaDataModel.class).getRouteDestLightsData().getValue().getRemainTime(), 1);
        assertEquals(36f, page.getModel(RouteGuideSpeedModel.class).getSpeed().getValue(), 0.1f);
        HudModel.Update hud = page.getModel(HudModel.class).getUpdateEvent().getValue();
        assertEquals("destination", hud.bundle.getString("turn_icon"));
        assertEquals(left, hud.bundle.getInt("remain_dist"));

        LaneLineData lanes = new LaneLineData();
        lanes.setValid(true);
        lanes.getLanes().add(new LaneLineData.Lane("left", false));
        lanes.getLanes().add(new LaneLineData.Lane("straight", true));
        lanes.getLanes().add(new LaneLineData.Lane("right", false));
        RouteGuideRegistry.GreenWaveManager.api.notifyLaneLine(lanes);
        RouteGuideRegistry.GreenWaveManager.api.notifySpeedLimit(60, 80);
        LaneLineModel laneModel = page.getModel(LaneLineModel.class);
        assertEquals(3, laneModel.getLaneNum());
        assertEquals(Arrays.asList(1), laneModel.getRecommendedLanes().getValue());
        assertEquals(Integer.valueOf(60), page.getModel(RouteGuideSpeedModel.class).getSpeedLimit().getValue());

        BaiduNaviManagerFactory.getMapManager().setMyLocationData(at(29.9089, 121.8491, 0f));
        assertFalse(guide.isGuiding());
    }

    @Test
    public void tunnelEventsNoLongerReachAClosedGuidancePage() {
        startGuidance();
        TunnelModel tunnel = ((LogicContext) guide.getLogicFrame().getContext()).getModel(TunnelModel.class);
        RouteGuideRegistry.GreenWaveManager.api.notifyTunnel(1, new TunnelData());
        assertTrue(tunnel.isActive());

        guide.onDestroy(true);
        TunnelData later = new TunnelData();
        RouteGuideRegistry.GreenWaveManager.api.notifyTunnel(1, later);
        assertNotSame(later, tunnel.getTunnelData());
    }
}
