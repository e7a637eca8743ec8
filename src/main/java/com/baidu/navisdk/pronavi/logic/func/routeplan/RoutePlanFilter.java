/*
 * Predicate used to filter route plans; accept returns true for a RoutePlanInfo that should be
 * kept.
 */
package com.baidu.navisdk.pronavi.logic.func.routeplan;

import com.baidu.navisdk.comapi.routeplan.v2.RoutePlanInfo;

/**
 * 用于筛选符合条件的路线
 */
public interface RoutePlanFilter {
    boolean accept(RoutePlanInfo info);
}
