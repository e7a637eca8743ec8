// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.routeplan.listeners.BaseRoutePlanListener: a route
// plan listener that keeps the last result of its type.
package com.baidu.navisdk.api.routeplan.listeners;

public abstract class BaseRoutePlanListener<T> implements RoutePlanListener {
    private T lastResult;

    public void onResult(T result) {
        lastResult = result;
    }

    public T getLastResult() {
        return lastResult;
    }
}
