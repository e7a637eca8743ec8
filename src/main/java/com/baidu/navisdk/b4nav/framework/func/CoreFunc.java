/*
 * Base for navigation feature units. It gives each subclass by-name access to the route-plan,
 * navigation and load services through its context. It also offers a route-index-change entry
 * point wrapped in logging and tracing, and a way to send route-plan messages through the host's
 * ApiCenter. Subclasses override handleRouteIndexChanged. The repository field must be assigned
 * before onDestroy, which clears it.
 */
package com.baidu.navisdk.b4nav.framework.func;

import com.baidu.navisdk.apicenter.ApiCenter;
import com.baidu.navisdk.b4nav.B4NavHost;
import com.baidu.navisdk.b4nav.NavState;
import com.baidu.navisdk.b4nav.framework.repository.Repository;
import com.baidu.navisdk.b4nav.service.B4NavService;
import com.baidu.navisdk.b4nav.service.load.LoadService;
import com.baidu.navisdk.b4nav.service.rpmsg.RpMsgListener;
import com.baidu.navisdk.logicframe.LogicFunc;
import com.baidu.navisdk.service.routeplan.RoutePlanService;
import com.baidu.navisdk.util.common.LogModule;

import unnamed.ValueProvider;

public abstract class CoreFunc<R extends Repository, C extends B4NavHost> extends LogicFunc<C> {


    public R repository;
    public NavState navState;

    /**
     * Each provider looks its service up by name when evaluated. The getters cast the result, so a
     * service registered under that name with another type fails with ClassCastException.
     */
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

    public final ApiCenter getApiCenter() {
        return ((B4NavHost) context).getApiCenter();
    }


    /**
     * The trace is begun and ended only when B4NAV logging is on, bracketing the subclass handler;
     * the arguments reach the handler unchanged.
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


    public final void sendRpMsg(int action, RpMsgListener listener) {
        // The request action is fixed at 1. The caller's action travels as the single boxed
        // parameter, and the listener is attached to the request before it executes.
        getApiCenter().request("RpMsgService").setAction(1).addParam(Integer.valueOf(action)).setListener(listener).execute();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after the parent teardown; a null repository would throw here.
        repository.clear();
    }

    protected CoreFunc() {
        super(null);
    }
}
