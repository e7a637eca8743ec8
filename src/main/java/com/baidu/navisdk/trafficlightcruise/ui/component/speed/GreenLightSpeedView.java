package com.baidu.navisdk.trafficlightcruise.ui.component.speed;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.navisdk.speed.speedview.BaseSpeedView;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class GreenLightSpeedView extends BaseSpeedView {

    /**
     * Bits of i2 choose defaults: 1 sets z to false, 4 sets attributeSet to null and 8 sets i to
     * 0. Context has no default.
     */
    public /* synthetic */ GreenLightSpeedView(boolean z, Context context, AttributeSet attributeSet, int i, int i2, DefaultConstructorMarker defaultArgsMarker) {
        this((i2 & 1) != 0 ? false : z, context, (i2 & 4) != 0 ? null : attributeSet, (i2 & 8) != 0 ? 0 : i);
    }

    public GreenLightSpeedView(boolean z, Context context, AttributeSet attributeSet, int i) {
        super(z, context, attributeSet, i);
    }


    @Override
    public int getBackgroundId() {
        return isIcarMode() ? com.baidu.navisdk.embed.R.drawable.bnav_icar_tl_cruise_green_light_speed_bg : com.baidu.navisdk.embed.R.drawable.bnav_tl_cruise_green_light_speed_bg;
    }

    /**
     * Left empty, so night-mode changes never alter the fixed custom style.
     */
    @Override
    public void setSupportNightMode(boolean z) {
    }

    @Override
    public boolean isCustomStyle() {
        return true;
    }
}
