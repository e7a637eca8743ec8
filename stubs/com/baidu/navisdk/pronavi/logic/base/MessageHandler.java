// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.logic.base.MessageHandler (not in the first
// commit): a guidance service's handler of the engine's route events; each event has its hook.
package com.baidu.navisdk.pronavi.logic.base;

import android.os.Message;

public class MessageHandler {
    public void onRouteReady(Message message) {
    }

    public void onReroute(Message message) {
    }

    public void onYawLoading(Message message) {
    }

    public void onRoutePlanYawing(Message message) {
    }

    void dispatch(Message msg) {
        switch (msg.what) {
            case RouteGuideMessages.MSG_ROUTE_READY: onRouteReady(msg); break;
            case RouteGuideMessages.MSG_REROUTE: onReroute(msg); break;
            case RouteGuideMessages.MSG_YAW_LOADING: onYawLoading(msg); break;
            case RouteGuideMessages.MSG_ROUTE_PLAN_YAWING: onRoutePlanYawing(msg); break;
            default: break;
        }
    }
}
