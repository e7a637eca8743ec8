package com.baidu.navisdk.service.routeplan;

/**
 * 路线的回调
 */
public final class RoutePlanCallback implements com.baidu.navisdk.api.routeplan.listeners.IRoutePlanCallback {
}
