/*
 * Dashboard view that shows a speed range as "start~end" in its range text view. It picks one of
 * two adapted font sizes based on the length of that text. Both the dimensions and the inflation
 * go through the adapter wrapper of the UiContext, which is read on every call.
 */
package com.baidu.navisdk.pronavi.dashboard.speed;

import android.util.AttributeSet;

import com.baidu.navisdk.embed.R;
import com.baidu.navisdk.pronavi.ui.base.UiContext;
import com.baidu.navisdk.ui.adapter.UiAdapterInflater;
import com.baidu.navisdk.ui.routeguide.mapmode.subview.MapModeSubview;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SmartTrafficSpeedView extends MapModeSubview {
    public SmartTrafficSpeedView(UiContext uiContext, AttributeSet attributeSet, int defStyleAttr) {
        super(uiContext, attributeSet, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.nsdk_layout_rg_dash_board_smart_traffic_green_light_speed_view;
    }

    // Default-argument constructor: bits 2 and 4 of mask select the defaults.
    public SmartTrafficSpeedView(UiContext uiContext, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Example: mask 6 gives a null AttributeSet and a defStyleAttr of 0.
        this(uiContext, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    @Override
    public void updateSpeedRange(int startSpeed, int endSpeed) {
        // The text is rebuilt on every call, so the length check below always sees the new range.
        getMRangeView().setText(startSpeed + "~" + endSpeed);
        // Longer range texts get the smaller font.
        if (getMRangeView().getText().length() > 5) {
            // Example: "40~60" has five characters and keeps the 20dp size, while "60~100" has six
            // and drops to 18dp.
            float textSize = (float) getAdaptedDimension(R.dimen.nsdk_rg_dash_board_navi_dimens_18dp);
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the pixel size from getAdaptedDimension is
            // applied unchanged.
            getMRangeView().setTextSize(0, textSize);
            return;
        }
        float textSize = (float) getAdaptedDimension(R.dimen.nsdk_rg_dash_board_navi_dimens_20dp);
        getMRangeView().setTextSize(0, textSize);
    }

    @Override
    public int getAdaptedDimension(int displaySize) {
        // This needs a UI context with an adapter wrapper, and its pixel result is what
        // updateSpeedRange applies.
        return getUiContext().getUiAdapterWrapper().getDimensionPixelSize(displaySize);
    }

    @Override
    public void initView(UiContext uiContext) {
        Intrinsics.checkNotNullParameter(uiContext, "uiContext");
        UiAdapterInflater uiAdapterWrapper = uiContext.getUiAdapterWrapper();
        Intrinsics.checkNotNullExpressionValue(uiAdapterWrapper, "uiContext.uiAdapterWrapper");
        // Attach is true, so the layout becomes this view's children.
        UiAdapterInflater.ViewAttacher.inflate(uiAdapterWrapper, uiContext.getContext(), getLayoutId(), this, true, null, 16, null);
    }
}
