// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.ui.routeguide.control.RouteChooseManager (not served):
// switches the guided route to another of the planned ones.
package com.baidu.navisdk.ui.routeguide.control;

public class RouteChooseManager {
    private static final RouteChooseManager INSTANCE = new RouteChooseManager();
    private volatile int routeIndex;

    public static RouteChooseManager getInstance() {
        return INSTANCE;
    }

    public void switchRoute(int index) {
        routeIndex = index;
    }

    public int getRouteIndex() {
        return routeIndex;
    }

    public void reset() {
        routeIndex = 0;
    }
}
