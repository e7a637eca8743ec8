// Stand-in for the Baidu navigation SDK's route-tab selection listener, as RouteTabView holds it: asked to switch to
// the route of a tapped tab; false when it cannot.
package com.baidu.navisdk.routetab;

import android.view.View;

import com.baidu.navisdk.api.routeplan.data.tab.RoutePlanTabData;

public interface ItemSelectListener {
    boolean onItemSelected(View view, RoutePlanTabData tabData, int index);
}
