// Stand-in for the Baidu navigation SDK's IBNRouteResultSettingManager (not served; a class here): keeps the margins.
package com.baidu.navisdk.adapter;

public class IBNRouteResultSettingManager {
    public final int[] routeMargin = new int[4];

    public void setRouteMargin(int left, int top, int right, int bottom) {
        routeMargin[0] = left;
        routeMargin[1] = top;
        routeMargin[2] = right;
        routeMargin[3] = bottom;
    }
}
