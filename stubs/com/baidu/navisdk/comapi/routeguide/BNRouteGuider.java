// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.comapi.routeguide.BNRouteGuider (not served): removing a
// route clears the stand-in engine's plan.
package com.baidu.navisdk.comapi.routeguide;

import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;

public class BNRouteGuider {
    private static final BNRouteGuider INSTANCE = new BNRouteGuider();

    public static BNRouteGuider getInstance() {
        return INSTANCE;
    }

    public boolean removeRoute(int index) {
        return BaiduNaviManagerFactory.getRoutePlanManager().removeRoutes();
    }
}
