// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.logic.base.RGMessageHandler (not in the first
// commit): the handler of yaw events that the recommendation services give their base service.
package com.baidu.navisdk.pronavi.logic.base;

import android.os.Message;

public class RGMessageHandler {
    public void onYawLoading(Message msg) {
    }

    public void onRoutePlanYawing(Message msg) {
    }

    void dispatch(Message msg) {
        if (msg.what == RouteGuideMessages.MSG_YAW_LOADING) onYawLoading(msg);
        else if (msg.what == RouteGuideMessages.MSG_ROUTE_PLAN_YAWING) onRoutePlanYawing(msg);
    }
}
