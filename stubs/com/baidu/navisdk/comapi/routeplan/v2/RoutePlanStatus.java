// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.comapi.routeplan.v2.RoutePlanStatus (not served): the detail that
// a route-plan event carries (the stand-in engine sends none; listeners read the event's type and bundle).
package com.baidu.navisdk.comapi.routeplan.v2;

public class RoutePlanStatus {
}
