// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.recommendservice.accident.RouteStateCallback (not served): told when the route changes (refresh, reroute).
package com.baidu.navisdk.api.recommendservice.accident;

public interface RouteStateCallback {
    void onRouteStateChange(int state);
}
