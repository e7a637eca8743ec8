package com.baidu.navisdk.trafficlightcruise.ui.component.speed;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.navisdk.speed.speedview.IntervalSpeedHolder;
import com.baidu.navisdk.speed.speedview.SpeedView;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class IntervalSpeedView extends IntervalSpeedHolder {

    private final boolean variant;

    public /* synthetic */ IntervalSpeedView(boolean z, boolean z2, Context context, AttributeSet attributeSet, int i, int i2, DefaultConstructorMarker defaultArgsMarker) {
        this((i2 & 1) != 0 ? false : z, (i2 & 2) != 0 ? false : z2, context, (i2 & 8) != 0 ? null : attributeSet,
                (i2 & 0x10) != 0 ? 0 : i);
    }

    /**
     * z is kept as variant for the inner speed view. Only z2 reaches the holder.
     */
    public IntervalSpeedView(boolean z, boolean z2, Context context,
                             AttributeSet attributeSet, int i) {
        super(z2, context, attributeSet, i);
        this.variant = z;
    }

    @Override
    public SpeedView getSpeedView() {
        // Mask 24 is 8 plus 16, so the attribute set becomes null and the style 0, whatever is
        // passed. Variant, not icar mode, picks the inner background.
        return new CommonSpeedView(this.variant, isIcarMode(), getMContext(), null, 0, 24, null);
    }

    @Override
    public int getBackgroundId() {
        return isIcarMode() ? com.baidu.navisdk.embed.R.drawable.bnav_icar_tl_cruise_interval_bg : com.baidu.navisdk.embed.R.drawable.bnav_tl_cruise_interval_bg;
    }
}
