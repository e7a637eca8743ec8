// Stand-in for the Baidu navigation SDK's route-data listener of the route-plan service
// (com.baidu.navisdk.service.routeplan; not served): keeps the request the planner last made current.
package com.baidu.navisdk.service.routeplan;

import com.baidu.navisdk.api.routeplan.data.RoutePlanData;
import com.baidu.navisdk.api.routeplan.listeners.RoutePlanDataListener;

public final class RouteDataListener implements RoutePlanDataListener {
    private volatile RoutePlanData lastData;

    @Override
    public void onRouteDataChanged(RoutePlanData data) {
        lastData = data;
    }

    public RoutePlanData getLastData() {
        return lastData;
    }
}
