// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.routeplan.interceptor.RoutePlanInterceptor (not
// served): sees each RoutePlanResponse before the planner's listeners; interceptors run by priority (highest
// first), each passing the response on through chain.proceed (false from the chain's end: not consumed).
package com.baidu.navisdk.api.routeplan.interceptor;

import com.baidu.navisdk.api.routeplan.data.RoutePlanResponse;

public interface RoutePlanInterceptor {
    boolean intercept(RoutePlanResponse response, Chain chain);

    default int getPriority() {
        return 0;
    }

    interface Chain {
        boolean proceed(RoutePlanResponse response);
    }
}
