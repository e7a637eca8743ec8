/*
 * A green-light speed view that extends BaseSpeedView and keeps no state of its own. Its
 * background comes from the parent's icar mode, it reports a custom style, and its night-mode
 * setter does nothing.
 */
package com.baidu.navisdk.trafficlightcruise.ui.component.speed;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.navisdk.speed.speedview.BaseSpeedView;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class GreenLightSpeedView extends BaseSpeedView {

    /**
     * Bits of mask choose defaults: 1 sets icarMode to false, 4 sets attributeSet to null and 8
     * sets defStyleAttr to 0. Context has no default.
     */
    public /* synthetic */ GreenLightSpeedView(boolean icarMode, Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker defaultArgsMarker) {
        this((mask & 1) != 0 ? false : icarMode, context, (mask & 4) != 0 ? null : attributeSet, (mask & 8) != 0 ? 0 : defStyleAttr);
    }

    public GreenLightSpeedView(boolean icarMode, Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(icarMode, context, attributeSet, defStyleAttr);
    }


    @Override
    public int getBackgroundId() {
        // isIcarMode reflects the icarMode handed up in the constructor, so the drawable is fixed
        // per instance: true gives the icar background and false the standard one.
        return isIcarMode() ? com.baidu.navisdk.embed.R.drawable.bnav_icar_tl_cruise_green_light_speed_bg : com.baidu.navisdk.embed.R.drawable.bnav_tl_cruise_green_light_speed_bg;
    }

    @Override
    public void setSupportNightMode(boolean support) {
    }

    @Override
    public boolean isCustomStyle() {
        return true;
    }
}
