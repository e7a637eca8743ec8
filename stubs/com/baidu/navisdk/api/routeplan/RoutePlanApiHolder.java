// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.routeplan.RoutePlanApiHolder (not served): holds
// the one route planner (the stand-in RoutePlanManager).
package com.baidu.navisdk.api.routeplan;

import com.baidu.navisdk.api.ApiHolder;
import com.baidu.navisdk.api.routeplan.core.RoutePlanManager;

public final class RoutePlanApiHolder extends ApiHolder<RoutePlanApi> {
    public static final RoutePlanApiHolder INSTANCE = new RoutePlanApiHolder();

    private RoutePlanApiHolder() {
    }

    @Override
    public RoutePlanApi createApi() {
        return RoutePlanManager.getInstance();
    }
}
