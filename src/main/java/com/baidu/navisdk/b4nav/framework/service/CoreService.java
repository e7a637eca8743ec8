/*
 * Gives logic services the same by-name lookups as CoreFunc for the route-plan, navigation and
 * load services. Each lookup is resolved from the context whenever a provider is evaluated and
 * cast to the expected type. notifyRouteIndexChanged logs and traces around
 * handleRouteIndexChanged when B4NAV logging is enabled. Subclasses override that empty handler to
 * react to a new route index.
 */
package com.baidu.navisdk.b4nav.framework.service;

import com.baidu.navisdk.b4nav.B4NavHost;
import com.baidu.navisdk.b4nav.service.B4NavService;
import com.baidu.navisdk.b4nav.service.load.LoadService;
import com.baidu.navisdk.pageframe.logic.BNLogicService;
import com.baidu.navisdk.service.routeplan.RoutePlanService;
import com.baidu.navisdk.util.common.LogModule;

import unnamed.ValueProvider;

public abstract class CoreService<C extends B4NavHost> extends BNLogicService<C> {

    private ValueProvider routePlanService = () -> context.getService("RoutePlanService");
    private ValueProvider navService = () -> context.getService("B4NavService");
    private ValueProvider loadService = () -> context.getService("LoadService");



    public final RoutePlanService getRoutePlanService() {
        return (RoutePlanService) routePlanService.getValue();
    }

    public final B4NavService getNavService() {
        return (B4NavService) navService.getValue();
    }

    public final LoadService getLoadService() {
        return (LoadService) loadService.getValue();
    }

    /**
     * The tag appears twice in the log call, once as the log tag and once inside the message. The
     * trace is named after the event, so begin and end match by name.
     */
    public final void notifyRouteIndexChanged(int curIndex, boolean isAuto) {
        LogModule logModule = LogModule.B4NAV;
        if (logModule.isLoggable()) {
            logModule.e(TAG,
                    TAG + "::routeIndexChanged, curIndex = " + curIndex + ", isAuto = " + isAuto);
            beginTrace("routeIndexChanged");
        }
        handleRouteIndexChanged(curIndex, isAuto);
        if (logModule.isLoggable()) {
            endTrace("routeIndexChanged");
        }
    }

    public void handleRouteIndexChanged(int curIndex, boolean isAuto) {

    }

    protected CoreService() {
        super(null);
    }
}
