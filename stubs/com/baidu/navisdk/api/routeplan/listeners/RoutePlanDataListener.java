// Stand-in for the Baidu navigation SDK's listener of the route planner's current request (not served): told when
// a new plan request becomes the current one.
package com.baidu.navisdk.api.routeplan.listeners;

import com.baidu.navisdk.api.routeplan.data.RoutePlanData;

public interface RoutePlanDataListener {
    void onRouteDataChanged(RoutePlanData data);
}
