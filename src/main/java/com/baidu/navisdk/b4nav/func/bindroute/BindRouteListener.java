package com.baidu.navisdk.b4nav.func.bindroute;

import com.baidu.navisdk.api.routeplan.listeners.RoutePlanListener;

/**
 * 路线规划监听器
 */
public final class BindRouteListener implements RoutePlanListener {
}
