// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.routeprefer.RoutePreferApiHolder (not served):
// holds the one route-preference API.
package com.baidu.navisdk.api.routeprefer;

import com.baidu.navisdk.api.ApiHolder;

public final class RoutePreferApiHolder extends ApiHolder<RoutePreferApi> {
    public static final RoutePreferApiHolder INSTANCE = new RoutePreferApiHolder();

    private RoutePreferApiHolder() {
    }

    @Override
    public RoutePreferApi createApi() {
        return new RoutePreferApi();
    }
}
