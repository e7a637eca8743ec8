// Stand-in for the Baidu navigation SDK's route-plan data of a page (com.baidu.navisdk.service.routeplan; not
// served): the current, last, normal and destination-park route requests, the planner's info of the last plan and
// the number of requests made.
package com.baidu.navisdk.service.routeplan;

import com.baidu.navisdk.api.routeplan.data.RoutePlanData;
import com.baidu.navisdk.comapi.routeplan.v2.RoutePlanInfo;

import java.util.concurrent.atomic.AtomicInteger;

public class RoutePlanModel {
    private volatile RoutePlanData currentRouteData;
    private volatile RoutePlanData lastRouteData;
    private volatile RoutePlanData normalRouteData;
    private volatile RoutePlanData destParkRouteData;
    private volatile boolean destPark;
    private volatile int destParkPoiType = -1;
    private volatile RoutePlanInfo routePlanInfo;
    private final AtomicInteger requestCount = new AtomicInteger();

    public RoutePlanData getCurrentRouteData() { return currentRouteData; }
    public void setCurrentRouteData(RoutePlanData data) { currentRouteData = data; }
    public RoutePlanData getLastRouteData() { return lastRouteData; }
    public void setLastRouteData(RoutePlanData data) { lastRouteData = data; }
    public RoutePlanData getNormalRouteData() { return normalRouteData; }
    public void setNormalRouteData(RoutePlanData data) { normalRouteData = data; }
    public RoutePlanData getDestParkRouteData() { return destParkRouteData; }
    public void setDestParkRouteData(RoutePlanData data) { destParkRouteData = data; }
    public boolean isDestPark() { return destPark; }
    public void setDestPark(boolean destPark) { this.destPark = destPark; }
    public int getDestParkPoiType() { return destParkPoiType; }
    public void setDestParkPoiType(int type) { destParkPoiType = type; }
    public RoutePlanInfo getRoutePlanInfo() { return routePlanInfo; }
    public void setRoutePlanInfo(RoutePlanInfo info) { routePlanInfo = info; }
    public AtomicInteger getRequestCount() { return requestCount; }

    // Obfuscated names the b4nav route-plan service calls.
    public RoutePlanData q() { return getCurrentRouteData(); }

    /** Whether there is a current route. */
    public boolean s() { return getCurrentRouteData() != null; }
}
