// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.comapi.routeplan.v2.RoutePlanObserver (not served): told
// of each route-plan event with its result.
package com.baidu.navisdk.comapi.routeplan.v2;

import android.os.Bundle;

public interface RoutePlanObserver {
    void onRoutePlan(int type, int subType, RoutePlanResult result, Bundle data);

    default String getName() {
        return getClass().getName();
    }

    default boolean isPersist() {
        return true;
    }
}
