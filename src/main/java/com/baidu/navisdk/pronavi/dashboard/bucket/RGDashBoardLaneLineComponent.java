/*
 * Shows lane guidance on the dashboard inside the lane line panel container. The view model is
 * taken from the DashBoardUiContext at construction, and the view is built in onContentViewCreate.
 * observeLaneLineData subscribes to the lane list, so each change toggles the content view and,
 * when data exists, passes the list and the lane line data to the view. A configuration change
 * re-applies visibility and re-sends the current values. The showLaneLine flag overrides all of
 * this and keeps the panel hidden when false.
 */
package com.baidu.navisdk.pronavi.dashboard.bucket;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.navisdk.apicenter.ApiRequest;
import com.baidu.navisdk.apicenter.ApiResult;
import com.baidu.navisdk.embed.R;
import com.baidu.navisdk.laneline.view.ILaneLineView;
import com.baidu.navisdk.laneline.viewmodel.LaneLineViewModel;
import com.baidu.navisdk.pronavi.dashboard.bucket.view.DashBoardLaneLineView;
import com.baidu.navisdk.pronavi.dashboard.uiframe.DashBoardUiContext;
import com.baidu.navisdk.pronavi.ui.base.RGUiModuleGroup;
import com.baidu.navisdk.util.common.LogModule;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class RGDashBoardLaneLineComponent extends RGUiModuleGroup<DashBoardUiContext> {
    /**
     * Set in onContentViewCreate and null until then; updates that arrive earlier change only the
     * panel's visibility.
     */
    private DashBoardLaneLineView laneLineView;
    private LaneLineViewModel laneLineViewModel;
    /**
     * Master switch for the panel; while it is false, every visibility change resolves to GONE. It
     * starts as true.
     */
    private boolean showLaneLine;

    public RGDashBoardLaneLineComponent(DashBoardUiContext dashBoardUiContext) {
        super(dashBoardUiContext);
        Intrinsics.checkNotNullParameter(dashBoardUiContext, "context");
        this.laneLineViewModel = dashBoardUiContext.getViewModel(LaneLineViewModel.class);
        this.showLaneLine = true;
    }

    @Override
    public void observeLaneLineData() {
        super.observeLaneLineData();
        LaneLineViewModel laneLineViewModel = this.laneLineViewModel;
        // Without a view model nothing is observed, so data never drives the panel's visibility.
        if (laneLineViewModel != null) {
            laneLineViewModel.getLaneList().observe(this, list -> onLaneLineDataChanged(laneLineViewModel, this, list));
        }
    }

    private static final void onLaneLineDataChanged(LaneLineViewModel laneLineViewModel, RGDashBoardLaneLineComponent component, ArrayList laneList) {
        Intrinsics.checkNotNullParameter(laneLineViewModel, "$vm");
        Intrinsics.checkNotNullParameter(component, "this$0");
        // Visibility follows the view model's hasLaneLineData rather than the delivered list
        // itself.
        if (laneLineViewModel.hasLaneLineData()) {
            component.setLaneLineVisibility(View.VISIBLE);
            LogModule logModule = LogModule.CRUISE;
            if (logModule.isDebugEnabled()) {
                logModule.debug(component.logTag, "mLaneLineData update: " + laneList);
            }
            ILaneLineView laneLineView = component.laneLineView;
            if (laneLineView != null) {
                laneLineView.updateLaneLineData(laneList, laneLineViewModel.getLaneLineData().getValue());
                return;
            }
            return;
        }
        component.setLaneLineVisibility(View.GONE);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        LaneLineViewModel laneLineViewModel = this.laneLineViewModel;
        // This only acts when data exists; otherwise the panel keeps its current visibility. The
        // values are read fresh from the view model instead of being taken from the last callback.
        if (laneLineViewModel != null && laneLineViewModel.hasLaneLineData()) {
            this.contentView.setVisibility(this.showLaneLine ? View.VISIBLE : View.GONE);
            ILaneLineView laneLineView = this.laneLineView;
            if (laneLineView != null) {
                laneLineView.updateLaneLineData(laneLineViewModel.getLaneList().getValue(), laneLineViewModel.getLaneLineData().getValue());
            }
        }
    }

    @Override
    public ApiResult executeApi(ApiRequest apiRequest) {
        Intrinsics.checkNotNullParameter(apiRequest, "api");
        apiRequest.getApiId();
        return super.executeApi(apiRequest);
    }

    private final void setLaneLineVisibility(int visibility) {
        ViewGroup contentView = this.contentView;
        // The call is skipped when the view already has the requested visibility. Because the
        // comparison uses the requested value, a VISIBLE request on a GONE view with showLaneLine
        // false still sets GONE again.
        if (!(contentView != null && contentView.getVisibility() == visibility)) {
            if (contentView != null) {
                contentView.setVisibility(this.showLaneLine ? visibility : View.GONE);
            }
        }
    }

    @Override
    public int getContainerId() {
        return R.id.bnav_rg_dash_board_lane_line_panel_container;
    }

    @Override
    public View onContentViewCreate(int orientation, View parentModuleContentView) {
        DashBoardUiContext dashBoardUiContext = getBaseContext();
        boolean isLandscape = getBaseContext().isLandscape();
        Context hostContext = getBaseContext().getHostContext();
        // The landscape state is captured when the view is created, and the instance is kept so
        // that data updates can reach it.
        DashBoardLaneLineView dashBoardLaneLineView = new DashBoardLaneLineView(dashBoardUiContext, isLandscape, hostContext, null, 0, 24, null);
        this.laneLineView = dashBoardLaneLineView;
        return dashBoardLaneLineView;
    }

    @Override
    public String getComponentName() {
        return "RGDashBoardLaneLineCompenent";
    }
}
