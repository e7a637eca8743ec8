/*
 * Gauge-style speed view used by the interval-speed dashboard. It inflates
 * DashBoardBaseSpeedView's dashboard speed layout into itself through the UI adapter inflater.
 * Speed changes are animated by a RealSpeedAnimationHelper on its inner view.
 */
package com.baidu.navisdk.pronavi.dashboard.intervalspeed;

import android.util.AttributeSet;
import android.view.View;

import com.baidu.navisdk.pronavi.dashboard.speed.DashBoardBaseSpeedView;
import com.baidu.navisdk.pronavi.ui.base.UiContext;
import com.baidu.navisdk.pronavi.ui.speed.helper.RealSpeedAnimationHelper;
import com.baidu.navisdk.pronavi.ui.speed.helper.SpeedAnimationHelper;
import com.baidu.navisdk.ui.adapter.UiAdapterInflater;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class IntervalSpeedTwoDView extends DashBoardBaseSpeedView {
    public IntervalSpeedTwoDView(UiContext uiContext, AttributeSet attributeSet, int defStyleAttr) {
        super(uiContext, attributeSet, defStyleAttr);
    }

    @Override
    public void initView(UiContext uiContext) {
        Intrinsics.checkNotNullParameter(uiContext, "uiContext");
        UiAdapterInflater uiAdapterWrapper = uiContext.getUiAdapterWrapper();
        Intrinsics.checkNotNullExpressionValue(uiAdapterWrapper, "uiContext.uiAdapterWrapper");
        // Attach is true, so the layout's views are added as children of this view rather than
        // returned.
        UiAdapterInflater.ViewAttacher.inflate(uiAdapterWrapper, uiContext.getContext(), getLayoutId(), this, true, null, 16, null);
    }

    @Override
    public SpeedAnimationHelper getRealAnimationHelper() {
        View mInnerView = getMInnerView();
        // getMInnerView() must be non-null when the helper is requested, or checkNotNull throws.
        Intrinsics.checkNotNull(mInnerView);
        return new RealSpeedAnimationHelper(this, mInnerView);
    }

    // Default-argument constructor: bits 2 and 4 of mask select the defaults.
    public IntervalSpeedTwoDView(UiContext uiContext, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Example: mask 2 alone nulls only the AttributeSet and keeps defStyleAttr. Mask 6 also
        // replaces defStyleAttr with 0.
        this(uiContext, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }
}
