// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.logic.base.LogicListener (not in the first
// commit): a guidance service's listener of guidance start/stop and route changes.
package com.baidu.navisdk.pronavi.logic.base;

import android.os.Message;

public class LogicListener {
    public void onRouteChanged(Message message) {
    }

    public void onNaviStart(Message message) {
    }

    public void onNaviStop(Message message) {
    }

    public void onRouteRefresh(Message message) {
    }

    void dispatch(Message msg) {
        switch (msg.what) {
            case RouteGuideMessages.MSG_ROUTE_CHANGED: onRouteChanged(msg); break;
            case RouteGuideMessages.MSG_NAVI_START: onNaviStart(msg); break;
            case RouteGuideMessages.MSG_NAVI_STOP: onNaviStop(msg); break;
            case RouteGuideMessages.MSG_ROUTE_REFRESH: onRouteRefresh(msg); break;
            default: break;
        }
    }
}
