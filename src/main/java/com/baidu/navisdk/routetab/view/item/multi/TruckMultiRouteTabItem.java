/*
 * Truck variant of the multi-route tab item: it supplies its own layout, default tab background,
 * tag name and the vehicle type "4". It shows a yellow tip only when flag 16 is set. On a
 * selection change with positive speed it swaps the main-info text background before the shared
 * selection handling runs.
 */
package com.baidu.navisdk.routetab.view.item.multi;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.navisdk.embed.R;
import com.baidu.navisdk.yellowtipdata.model.YellowTipModel;

public class TruckMultiRouteTabItem extends MultiRouteTabItem {

    public TruckMultiRouteTabItem(Context context) {
        super(context);
    }

    public TruckMultiRouteTabItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TruckMultiRouteTabItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TruckMultiRouteTabItem(Context context, AttributeSet attrs, int defStyleAttr,
                                  int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public String getStaticVehicleType() {
        return "4";
    }

    @Override
    public String getTAG() {
        return "TruckRouteTabItem";
    }

    @Override
    public int getLayoutId() {
        return R.layout.nsdk_layout_truck_multi_route_tabs_item;
    }
    @Override
    public int getTabBackgroundDrawable(){
        return R.drawable.nsdk_drawable_tab_bg_default;
    }
    @Override
    public boolean isYellowTipShown(YellowTipModel.YellowTipItem item, Boolean isnightDay) {
          // The decision rests only on flag 16 in the item's flags; isnightDay is not read.
          return YellowTipModel.YellowTipFlags
            .hasFlag(item.getFlags(), 16);
    }

    @Override
    public void onSelectedChanged(boolean isSelected, int state, float speed) {
        // Only a main-info text that already has a background is swapped, and only for positive
        // speed. The selected state gets getTextBackgroundDrawable and the unselected state gets
        // the normal time-text drawable. The call to super afterwards then applies the shared
        // selection handling.
        if (speed > 0 && mainInfoTextView.getBackground() != null) {
            if (isSelected) {
                mainInfoTextView.setBackgroundResource(getTextBackgroundDrawable());
            } else {
                mainInfoTextView.setBackgroundResource(R.drawable.nsdk_drawable_time_text_normal);
            }
        }
        super.onSelectedChanged(isSelected, state, speed);
    }
}
