/*
 * Truck variant of the vertical route tab, with its own layout and with the default tab drawable
 * as background. Because the parent paints getTabBackgroundDrawable only while selected, the
 * default drawable appears only on the selected truck tab. It reports the fixed vehicle type "4"
 * and matches yellow tips by flag 16.
 */
package com.baidu.navisdk.routetab.view.item.vertical;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.navisdk.api.routeplan.data.tab.RoutePlanTabData;
import com.baidu.navisdk.embed.R;
import com.baidu.navisdk.yellowtipdata.model.YellowTipModel;

public class TruckRouteTabVerticalItem extends SingleRouteTabVerticalItem {

    public TruckRouteTabVerticalItem(final Context context) {
        super(context);
    }

    public TruckRouteTabVerticalItem(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public TruckRouteTabVerticalItem(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TruckRouteTabVerticalItem(final Context context, final AttributeSet attrs, final int defStyleAttr,
            final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public int getTabBackgroundDrawable() {
        return R.drawable.nsdk_drawable_tab_bg_default;
    }

    @Override
    public int getLayoutId() {
        return R.layout.nsdk_layout_truck_route_tab_vertical_item;
    }

    @Override
    public String getStaticVehicleType() {
        return "4";
    }

    /**
     * The body is empty, so route tab changes trigger no update in this item.
     */
    @Override
    public void onRouteTabChanged(final RoutePlanTabData currentTab) {

    }

    /**
     * isSelected is ignored, so the same yellow tips match whether or not this tab is selected.
     */
    @Override
    public boolean isFlagSet(final YellowTipModel.YellowTipItem item, Boolean isSelected) {
        return YellowTipModel.YellowTipFlags.hasFlag(item.getFlags(), 16);
    }

    @Override
    public String getTAG() {
        return "TruckRouteTabVerticalItem";
    }
}
