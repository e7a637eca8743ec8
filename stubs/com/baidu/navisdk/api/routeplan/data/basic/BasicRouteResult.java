// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.routeplan.data.basic.BasicRouteResult: the plain
// result of a route plan (route count and the chosen route index).
package com.baidu.navisdk.api.routeplan.data.basic;

public class BasicRouteResult {
    public int routeCount;
    public int selectedIndex;
}
