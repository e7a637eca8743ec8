// Stand-in for the Baidu navigation SDK's route tabs of one route plan (com.baidu.navisdk.api.routeplan.data.tab.
// RouteTabData): one RoutePlanTabData per route, in route order.
package com.baidu.navisdk.api.routeplan.data.tab;

import java.util.ArrayList;
import java.util.List;

public class RouteTabData {
    private final List<RoutePlanTabData> tabs = new ArrayList<>();

    public RouteTabData() { }

    public RouteTabData(List<RoutePlanTabData> tabs) {
        if (tabs != null) this.tabs.addAll(tabs);
    }

    public int getRouteCount() {
        return tabs.size();
    }

    /** Null outside 0..getRouteCount()-1. */
    public RoutePlanTabData getTabData(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    @Override
    public String toString() {
        return "RouteTabData(routes=" + tabs.size() + ")";
    }
}
