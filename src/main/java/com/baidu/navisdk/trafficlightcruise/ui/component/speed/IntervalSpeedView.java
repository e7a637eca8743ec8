/*
 * An interval speed holder for traffic-light cruise that draws its own background from icarMode.
 * It builds its inner speed view as this package's CommonSpeedView, passing on both the stored
 * variant flag and the icar mode.
 */
package com.baidu.navisdk.trafficlightcruise.ui.component.speed;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.navisdk.speed.speedview.IntervalSpeedHolder;
import com.baidu.navisdk.speed.speedview.SpeedView;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class IntervalSpeedView extends IntervalSpeedHolder {

    private final boolean variant;

    /**
     * The mask bits match CommonSpeedView: 1 and 2 default variant and icarMode to false, 8 sets
     * attributeSet to null and 16 sets defStyleAttr to 0.
     */
    public /* synthetic */ IntervalSpeedView(boolean variant, boolean icarMode, Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker defaultArgsMarker) {
        this((mask & 1) != 0 ? false : variant, (mask & 2) != 0 ? false : icarMode, context, (mask & 8) != 0 ? null : attributeSet,
                (mask & 0x10) != 0 ? 0 : defStyleAttr);
    }

    /**
     * variant is kept for the inner speed view. Only icarMode reaches the holder.
     */
    public IntervalSpeedView(boolean variant, boolean icarMode, Context context,
                             AttributeSet attributeSet, int defStyleAttr) {
        super(icarMode, context, attributeSet, defStyleAttr);
        this.variant = variant;
    }

    @Override
    public SpeedView getSpeedView() {
        // Mask 24 is 8 plus 16, so attributeSet becomes null and defStyleAttr becomes 0, while
        // variant and icarMode pass through unchanged. Each call creates a new view.
        return new CommonSpeedView(this.variant, isIcarMode(), getMContext(), null, 0, 24, null);
    }

    @Override
    public int getBackgroundId() {
        return isIcarMode() ? com.baidu.navisdk.embed.R.drawable.bnav_icar_tl_cruise_interval_bg : com.baidu.navisdk.embed.R.drawable.bnav_tl_cruise_interval_bg;
    }
}
