/*
 * Gauge-based counterpart of DashBoard2DSpeedView. It extends SpeedGauge but shares the same
 * dashboard speed layout, background drawable and default text size dimension. Inflation, text
 * sizing and view sizing all go through the adapter wrapper read from getUiContext() on each call.
 * A UI context with a wrapper must therefore exist when they run.
 */
package com.baidu.navisdk.pronavi.dashboard.speed;

import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.baidu.navisdk.embed.R;
import com.baidu.navisdk.pronavi.ui.base.UiContext;
import com.baidu.navisdk.pronavi.ui.speed.SpeedGauge;
import com.baidu.navisdk.ui.adapter.UiAdapterInflater;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public class DashBoardBaseSpeedView extends SpeedGauge {
    public DashBoardBaseSpeedView(UiContext uiContext, AttributeSet attributeSet, int defStyleAttr) {
        super(uiContext, attributeSet, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        // This is the same layout resource DashBoard2DSpeedView returns, so both speed styles
        // render from one layout file.
        return R.layout.bnav_layout_rg_dash_board_2d_speed_view;
    }

    // Default-argument constructor: bits 2 and 4 of mask select the defaults.
    public DashBoardBaseSpeedView(UiContext uiContext, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Example: mask 4 keeps the given AttributeSet but replaces defStyleAttr with 0.
        this(uiContext, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    @Override
    public int getSpeedBackground(boolean isDayMode) {
        // isDayMode does not affect the result, so one drawable serves both modes.
        return R.drawable.bnav_ss_common_speed_bg;
    }

    @Override
    public void adaptTextSize(TextView textView, int size) {
        Intrinsics.checkNotNullParameter(textView, "textView");
        getUiContext().getUiAdapterWrapper().adaptTextSize(textView, size);
    }

    @Override
    public void adaptViewSize(View view, int size) {
        Intrinsics.checkNotNullParameter(view, "view");
        getUiContext().getUiAdapterWrapper().adaptViewSize(view, size);
    }

    @Override
    public void initView(UiContext uiContext) {
        Intrinsics.checkNotNullParameter(uiContext, "uiContext");
        UiAdapterInflater uiAdapterWrapper = uiContext.getUiAdapterWrapper();
        Intrinsics.checkNotNullExpressionValue(uiAdapterWrapper, "uiContext.uiAdapterWrapper");
        UiAdapterInflater.ViewAttacher.inflate(uiAdapterWrapper, uiContext.getContext(), getLayoutId(), this, true, null, 16, null);
    }

    @Override
    public void adaptView(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        getUiContext().getUiAdapterWrapper().adaptView(view);
    }

    @Override
    public int getDefaultSpeedSize() {
        // The size is resolved through the adapter wrapper on every call, so it follows that
        // wrapper's adaptation of the dimension.
        return getUiContext().getUiAdapterWrapper().getDimensionPixelSize(R.dimen.nsdk_rg_dash_board_2d_speed_text_size);
    }
}
