package com.melvavio.nbport.navisdk;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.baidu.navisdk.adapter.IBNRouteResultManager;
import com.baidu.navisdk.api.routeplan.RoutePlanApiHolder;
import com.baidu.navisdk.api.routeplan.data.RoutePlanData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A truck route planned while the route result is shown goes through the SDK's pre-navigation route-plan service
 * (B4NavRoutePlanService), which fills the engine's request: vehicle, default preference, not entering guidance.
 */
@RunWith(RobolectricTestRunner.class)
public class B4NavRoutePlanTest {

    @Test
    public void truckPlanIsFilledByTheRoutePlanService() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IBNRouteResultManager result = BaiduNaviManagerFactory.getRouteResultManager();
        result.onCreate(host);
        Bundle extras = new Bundle();
        extras.putInt("calc_route_vehicle_type", 3);
        assertTrue(BaiduNaviManagerFactory.getRoutePlanManager().routePlan(Arrays.asList(
                new BNRoutePlanNode.Builder().latitude(29.90).longitude(121.84).name("北仑集卡停车场").build(),
                new BNRoutePlanNode.Builder().latitude(29.95).longitude(121.90).name("梅山码头").build()), 0, extras, null));

        RoutePlanData request = BaiduNaviManagerFactory.getRoutePlanManager().getB4NavRequest();
        Bundle sent = request.getExtraBundle();
        assertEquals(3, sent.getInt("calc_route_vehicle_type"));
        assertFalse(sent.getBoolean("extra_key_enter_routeguide", true));
        assertTrue(sent.getBoolean("force_clear_last_route_plan_node"));
        assertEquals(1, request.getPreference());
        assertEquals("梅山码头", request.getEndNode().getName());
        assertEquals(3, RoutePlanApiHolder.INSTANCE.getApi().getCurrentRoutePlanData().getExtraBundle()
                .getInt("calc_route_vehicle_type"));
        result.onDestroy();
    }
}
