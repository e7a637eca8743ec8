/*
 * A speed view for traffic-light cruise built on the shared CommonSpeedView. It picks one of two
 * background drawables from a flag fixed at construction, reports a custom style, and gives
 * night-mode support calls no effect.
 */
package com.baidu.navisdk.trafficlightcruise.ui.component.speed;

import android.content.Context;
import android.util.AttributeSet;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CommonSpeedView extends com.baidu.navisdk.speed.speedview.CommonSpeedView {

    /**
     * Set once in the constructor. Only getSpeedBackgroundId reads it, to choose the icar
     * background, and it is separate from the icarMode passed to the parent.
     */
    private final boolean variant;

    /**
     * Bits of mask choose defaults: 1 and 2 set variant and icarMode to false, 8 sets
     * attributeSet to null and 16 sets defStyleAttr to 0.
     */
    public /* synthetic */ CommonSpeedView(boolean variant, boolean icarMode, Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker defaultArgsMarker) {
        this((mask & 1) != 0 ? false : variant, (mask & 2) != 0 ? false : icarMode, context, (mask & 8) != 0 ? null : attributeSet,
                (mask & 0x10) != 0 ? 0 : defStyleAttr);
    }

    public CommonSpeedView(boolean variant, boolean icarMode, Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(icarMode, context, attributeSet, defStyleAttr);
        this.variant = variant;
    }

    @Override
    public int getSpeedBackgroundId(boolean overSpeed) {
        // overSpeed is ignored, so the same drawable comes back whether or not the speed is over
        // the limit; only variant decides which one.
        return variant ? com.baidu.navisdk.embed.R.drawable.bnav_icar_tl_cruise_common_speed_bg : com.baidu.navisdk.embed.R.drawable.bnav_tl_cruise_common_speed_bg;
    }

    @Override
    public void setSupportNightMode(boolean support) {
    }

    @Override
    public boolean isCustomStyle() {
        return true;
    }
}
