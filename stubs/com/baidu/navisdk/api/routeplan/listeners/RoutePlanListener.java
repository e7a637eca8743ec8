// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.routeplan.listeners.RoutePlanListener: hears the
// route planner's results (type, mode, data); every method has a default.
package com.baidu.navisdk.api.routeplan.listeners;

import android.os.Bundle;

public interface RoutePlanListener {
    default void onRoutePlan(int type, int mode, Bundle data) { }

    default String getName() {
        return getClass().getSimpleName();
    }

    default boolean isPersist() {
        return false;
    }
}
