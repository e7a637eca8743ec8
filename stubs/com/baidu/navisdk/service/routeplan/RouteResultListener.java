// Stand-in for the Baidu navigation SDK's route-result listener of the route-plan service
// (com.baidu.navisdk.service.routeplan; not served): keeps the last status the planner reported (see
// RoutePlanResponse: 1000 started, 1003 succeeded, 1004 failed; 0 before any).
package com.baidu.navisdk.service.routeplan;

import android.os.Bundle;

import com.baidu.navisdk.api.routeplan.listeners.RoutePlanListener;

public final class RouteResultListener implements RoutePlanListener {
    private volatile int lastStatus;

    @Override
    public void onRoutePlan(int type, int mode, Bundle data) {
        lastStatus = type;
    }

    public int getLastStatus() {
        return lastStatus;
    }
}
