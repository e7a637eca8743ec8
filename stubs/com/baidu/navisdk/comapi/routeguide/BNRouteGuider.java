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

    private int rotateMode;

    public void setRotateMode(int mode) {
        rotateMode = mode;
    }

    public int getRotateMode() {
        return rotateMode;
    }

    private volatile int addDist;

    /** Distance driven since guidance began, in metres (the stand-in engine sets it). */
    public int getAddDist() {
        return addDist;
    }

    public void setAddDist(int dist) {
        addDist = dist;
    }
}
