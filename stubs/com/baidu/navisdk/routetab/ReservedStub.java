// Stand-in for the Baidu navigation SDK's route-tab selection listener as RouteTabView names it
// (com.baidu.navisdk.routetab.ReservedStub): asked to switch to the route of a tapped tab; false when it cannot.
package com.baidu.navisdk.routetab;

import android.view.View;

import com.baidu.navisdk.api.routeplan.data.tab.RoutePlanTabData;

public interface ReservedStub {
    boolean onItemSelected(View view, RoutePlanTabData tabData, int index);
}
