// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.b4nav.NavState (not served): the pre-navigation page's
// state shared by its funcs: the selected route's index.
package com.baidu.navisdk.b4nav;

public class NavState {
    private volatile int routeIndex;

    public int getRouteIndex() {
        return routeIndex;
    }

    public void setRouteIndex(int routeIndex) {
        this.routeIndex = routeIndex;
    }
}
