// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.service.routeplan.RoutePlanService (not served): what
// a page's route-plan service offers its funcs (BNRoutePlanService implements it; its service name is
// "RoutePlanService").
package com.baidu.navisdk.service.routeplan;

import com.baidu.navisdk.api.routeplan.data.RoutePlanData;

public interface RoutePlanService {
    boolean searchRoute(RoutePlanData param);

    boolean refreshRoute(int routeType);
}
