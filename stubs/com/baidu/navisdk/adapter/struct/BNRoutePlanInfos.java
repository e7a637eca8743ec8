// Stand-in for the Baidu navigation SDK's route-plan result holder (not served): the tabs of the last plan.
package com.baidu.navisdk.adapter.struct;

import java.util.ArrayList;

public class BNRoutePlanInfos {
    private final ArrayList<BNRoutePlanItem> routeTabInfos;

    public BNRoutePlanInfos(ArrayList<BNRoutePlanItem> routeTabInfos) {
        this.routeTabInfos = routeTabInfos;
    }

    public ArrayList<BNRoutePlanItem> getRouteTabInfos() {
        return routeTabInfos;
    }
}
