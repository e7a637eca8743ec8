package com.baidu.navisdk.trafficlightcruise.ui.component.speed;

import android.content.Context;
import android.util.AttributeSet;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CommonSpeedView extends com.baidu.navisdk.speed.speedview.CommonSpeedView {

    private final boolean variant;

    /**
     * Bits of i2 choose defaults: 1 and 2 set z and z2 to false, 8 sets attributeSet to null and
     * 16 sets i to 0.
     */
    public /* synthetic */ CommonSpeedView(boolean z, boolean z2, Context context, AttributeSet attributeSet, int i, int i2, DefaultConstructorMarker defaultArgsMarker) {
        this((i2 & 1) != 0 ? false : z, (i2 & 2) != 0 ? false : z2, context, (i2 & 8) != 0 ? null : attributeSet,
                (i2 & 0x10) != 0 ? 0 : i);
    }

    public CommonSpeedView(boolean z, boolean z2, Context context, AttributeSet attributeSet, int i) {
        super(z2, context, attributeSet, i);
        this.variant = z;
    }

    @Override
    public int getSpeedBackgroundId(boolean z) {
        return variant ? com.baidu.navisdk.embed.R.drawable.bnav_icar_tl_cruise_common_speed_bg : com.baidu.navisdk.embed.R.drawable.bnav_tl_cruise_common_speed_bg;
    }

    @Override
    public void setSupportNightMode(boolean z) {
    }

    @Override
    public boolean isCustomStyle() {
        return true;
    }
}
