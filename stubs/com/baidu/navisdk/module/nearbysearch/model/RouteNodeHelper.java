// Stand-in for the Baidu navigation SDK's route-node helper, as RGEtaService uses it: makes a route node at a point,
// and counts the via points of the stand-in engine's plan (the nodes between start and destination).
package com.baidu.navisdk.module.nearbysearch.model;

import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.baidu.navisdk.api.common.data.GeoPoint;
import com.baidu.navisdk.api.common.data.RoutePlanNode;

public final class RouteNodeHelper {
    private RouteNodeHelper() {
    }

    public static RoutePlanNode createNode(GeoPoint point) {
        return new RoutePlanNode(null, null, point);
    }

    public static int getViaCount() {
        return Math.max(0, BaiduNaviManagerFactory.getRoutePlanManager().getNodes().size() - 2);
    }
}
