package com.baidu.navisdk.service.routeplan;

/**
 * 基础的算路回调
 */
public final class BasicRoutePlanListener extends com.baidu.navisdk.api.routeplan.listeners.BaseRoutePlanListener<com.baidu.navisdk.api.routeplan.data.basic.BasicRouteResult> {
}
