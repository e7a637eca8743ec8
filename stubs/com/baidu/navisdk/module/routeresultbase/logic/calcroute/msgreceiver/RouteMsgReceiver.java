// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.module.routeresultbase.logic.calcroute.msgreceiver.
// RouteMsgReceiver (not served): an observer of the route planner's messages (their type and data).
package com.baidu.navisdk.module.routeresultbase.logic.calcroute.msgreceiver;

public class RouteMsgReceiver {
    public void onMessage(int type, Object data) {
    }
}
