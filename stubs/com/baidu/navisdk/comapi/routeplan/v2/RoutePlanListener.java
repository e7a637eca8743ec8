// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.comapi.routeplan.v2.RoutePlanListener (not served): told
// of each route-plan event (type: 1 started, 2 succeeded, 18 built, ...); the event's detail comes in one of the
// engine's forms, so each form has its hook.
package com.baidu.navisdk.comapi.routeplan.v2;

import android.os.Bundle;

public interface RoutePlanListener {
    default void onRoutePlan(int type, int subType, RoutePlanStatus status, Bundle data) {
    }

    default void onRoutePlan(int type, int subType, RoutePlanInfo info, Bundle data) {
    }

    default void onRoutePlan(int type, int subType, RoutePlanNode node, Bundle data) {
    }

    default void onRoutePlan(int type, int subType, RoutePlanResult result, Bundle data) {
    }

    default String getName() {
        return getClass().getName();
    }

    /** Stays registered across route plans. */
    default boolean isPersist() {
        return true;
    }
}
