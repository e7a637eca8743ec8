// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.routeplan.listeners.IRoutePlanCallback: the route
// planner's callbacks for one request, each with an empty default.
package com.baidu.navisdk.api.routeplan.listeners;

public interface IRoutePlanCallback {
    default void onRoutePlanStart(Object request) { }

    default void onRoutePlanSuccess(Object request, Object result) { }

    default void onRoutePlanFail(Object request, int errorCode) { }
}
