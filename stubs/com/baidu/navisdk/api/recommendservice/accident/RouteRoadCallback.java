// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.recommendservice.accident.RouteRoadCallback (not served): told when the route's traffic was updated.
package com.baidu.navisdk.api.recommendservice.accident;

public interface RouteRoadCallback {
    void onRouteRoadUpdate(Integer state);
}
