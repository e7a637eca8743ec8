/*
 * Interval-speed panel for the dashboard. It inflates its own layout, supplies its background and
 * height, and builds the compact and 2D speed child views. Each incoming SpeedData is logged and
 * then forwarded to the view that getSpeedView() returns, together with a label text size. When
 * the UI context provides an adapter wrapper, sizes come from it; otherwise fixed fallbacks apply.
 */
package com.baidu.navisdk.pronavi.dashboard.intervalspeed;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.navisdk.embed.R;
import com.baidu.navisdk.pronavi.data.vm.SpeedViewModel;
import com.baidu.navisdk.pronavi.ui.base.UiContext;
import com.baidu.navisdk.pronavi.ui.intervalspeed.IntervalSpeedBaseView;
import com.baidu.navisdk.pronavi.ui.speed.base.SpeedBaseView;
import com.baidu.navisdk.ui.adapter.UiAdapterInflater;
import com.baidu.navisdk.ui.adapter.UiAdapterWrapper;
import com.baidu.navisdk.ui.util.UiUtils;
import com.baidu.navisdk.util.common.LogModule;

import kotlin.jvm.internal.Intrinsics;

public final class IntervalSpeedDashBoardView extends IntervalSpeedBaseView {
    public IntervalSpeedDashBoardView(UiContext uiContext) {
        super(uiContext);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bnav_rg_dash_board_interval_speed_layout;
    }

    @Override
    public View createView(UiContext uiContext, ViewGroup p) {
        Intrinsics.checkNotNullParameter(uiContext, "uiContext");
        Intrinsics.checkNotNullParameter(p, "p");
        UiAdapterInflater uiAdapterWrapper = uiContext.getUiAdapterWrapper();
        Intrinsics.checkNotNullExpressionValue(uiAdapterWrapper, "uiContext.uiAdapterWrapper");
        // The parent p is passed with attach set to false, and the inflated view is returned for
        // the caller to place.
        return UiAdapterInflater.ViewAttacher.inflate(uiAdapterWrapper, uiContext.getContext(), getLayoutId(), p, false, null, 16, null);
    }

    @Override
    public void updateCurSpeed(SpeedViewModel.SpeedData curSpeed) {
        int labelTextSize;
        LogModule logModule = LogModule.PRO_NAV;
        if (logModule.isEnabled()) {
            logModule.log("BNDashBoardIntervalSpeedView", "updateCurSpeed: " + (curSpeed) + " ");
        }
        // A null curSpeed is only logged, and the speed view keeps what it showed.
        if (curSpeed != null) {
            UiContext uiContext = getUiContext();
            UiAdapterWrapper uiAdapterWrapper;
            if (uiContext == null || (uiAdapterWrapper = uiContext.getUiAdapterWrapper()) == null) {
                // With no UI context or no adapter wrapper, the label size passed on is 0.
                labelTextSize = 0;
            } else {
                // This is the same dimension DashBoard2DSpeedView uses for its default speed size,
                // so the label matches that view's default.
                labelTextSize = uiAdapterWrapper.getDimensionPixelSize(R.dimen.nsdk_rg_dash_board_2d_speed_text_size);
            }
            SpeedBaseView speedBaseView = getSpeedView();
            // If there is no speed view yet, the update is dropped rather than kept for later.
            if (speedBaseView != null) {
                speedBaseView.updateSpeed(curSpeed.getSpeed(), curSpeed.getSpeedStatus(), labelTextSize, curSpeed.getSpeedLevel());
            }
        }
    }

    @Override
    public int getBackgroundRes() {
        return R.drawable.bnav_interval_speed_ss_bg;
    }

    @Override
    public int getViewHeight() {
        int intervalViewHeight;
        int heightRes = R.dimen.nsdk_rg_dash_board_interval_speed_view_height;
        UiContext uiContext = getUiContext();
        UiAdapterWrapper uiAdapterWrapper;
        // When getUiContext() or its wrapper is null, UiUtils.getDimension supplies the height, so
        // this method always returns a value.
        if (uiContext == null || (uiAdapterWrapper = uiContext.getUiAdapterWrapper()) == null) {
            intervalViewHeight = UiUtils.getDimension(heightRes);
        } else {
            intervalViewHeight = uiAdapterWrapper.getDimensionPixelSize(heightRes);
        }
        return intervalViewHeight;
    }

    @Override
    public SpeedBaseView createCompactSpeedView() {
        UiContext uiContext = getUiContext();
        // Both factories need a UI context and throw through checkNotNull without one. Mask 6
        // gives the new view a null AttributeSet and a defStyleAttr of 0.
        Intrinsics.checkNotNull(uiContext);
        return new IntervalSpeedCompactView(uiContext, null, 0, 6, null);
    }

    @Override
    public SpeedBaseView createTwoDSpeedView() {
        UiContext uiContext = getUiContext();
        Intrinsics.checkNotNull(uiContext);
        // Mirrors createCompactSpeedView, but builds the gauge-based IntervalSpeedTwoDView
        // instead.
        return new IntervalSpeedTwoDView(uiContext, null, 0, 6, null);
    }
}
