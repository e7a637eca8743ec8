// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.adapter.impl.locallimit.bean.RouteLimit (not served): the
// restrictions found for a route or city id (its id, page title and entries).
package com.baidu.navisdk.adapter.impl.locallimit.bean;

import java.util.List;

public class RouteLimit {
    private String routeId;
    private String title;
    private List<LimitInfo> limitation;

    public RouteLimit() { }

    public RouteLimit(String routeId, String title, List<LimitInfo> limitation) {
        this.routeId = routeId;
        this.title = title;
        this.limitation = limitation;
    }

    public String getRouteId() { return routeId; }

    public String getTitle() { return title; }

    public List<LimitInfo> getLimitation() { return limitation; }
}
