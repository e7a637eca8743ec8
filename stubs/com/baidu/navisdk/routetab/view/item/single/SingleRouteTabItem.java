// Stand-in for the Baidu navigation SDK's one-route tab (com.baidu.navisdk.routetab.view.item.single.
// SingleRouteTabItem): the tab shown when the plan has a single route.
package com.baidu.navisdk.routetab.view.item.single;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.navisdk.api.routeplan.data.tab.RoutePlanTabData;
import com.baidu.navisdk.routetab.view.item.RouteTabItem;
import com.baidu.navisdk.yellowtipdata.model.YellowTipModel;

public abstract class SingleRouteTabItem extends RouteTabItem {
    public SingleRouteTabItem(Context context) {
        super(context);
    }

    public SingleRouteTabItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SingleRouteTabItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SingleRouteTabItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void onTabScrolled(boolean isSelected, int position, float positionOffset) {
        onSelectedChanged(isSelected, position, positionOffset);
    }

    /** The plan's (only) route changed: show it. */
    public void onRouteTabChanged(RoutePlanTabData currentTab) {
        bindData(currentTab, 1);
    }

    public boolean isFlagSet(YellowTipModel.YellowTipItem item, Boolean isSelected) {
        return false;
    }
}
