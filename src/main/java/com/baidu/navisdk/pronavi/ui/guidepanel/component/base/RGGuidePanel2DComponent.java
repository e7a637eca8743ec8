/*
 * Holds a 2D guide panel and a route-explain view and keeps the panel's lane-line visibility in
 * step with lane-line and service-area state. observeData subscribes to both states. Guide models
 * reach onGuideModelChanged through an observer that getGuideViewObserver hands out, and this
 * class does not subscribe it itself. Each guide model sets suppressLaneLine, which stops both
 * lane-line paths while the guide type is 2 or 3. When the service area stops showing, lane
 * visibility is applied again from the current lane-line value.
 */
package com.baidu.navisdk.pronavi.ui.guidepanel.component.base;

import android.content.res.Configuration;

import com.baidu.navisdk.pronavi.data.model.ServiceAreaStateModel;
import com.baidu.navisdk.pronavi.data.model.ServiceAreaState;
import com.baidu.navisdk.pronavi.data.vm.LaneLineViewModel;
import com.baidu.navisdk.pronavi.ui.base.RGUiModuleGroup;
import com.baidu.navisdk.pronavi.ui.base.UiContext;
import com.baidu.navisdk.pronavi.ui.guidepanel.GuidePanel2D;
import com.baidu.navisdk.pronavi.ui.guidepanel.RGGuidePanel2DView;
import com.baidu.navisdk.pronavi.data.vm.routeguide.classic.RouteGuideModel;
import com.baidu.navisdk.submodule.routeexplain.view.RouteExplainView;
import com.baidu.navisdk.util.common.LogModule;

import androidx.lifecycle.Observer;

public class RGGuidePanel2DComponent<C extends UiContext> extends RGUiModuleGroup<C> {

    private GuidePanel2D guidePanel;

    private RouteExplainView routeExplainView;

    /**
     * While true, lane-line changes are dropped, but a lane line that is already visible stays as
     * it was; the flag is set by each guide model or by setSuppressLaneLine.
     */
    private boolean suppressLaneLine;

    public RGGuidePanel2DComponent(final C uiContext) {
        super(uiContext);
    }

    /**
     * Held in a field so that outside code registers and removes the same instance.
     */
    private final Observer<RouteGuideModel> guideViewObserver = this::onGuideModelChanged;

    public final GuidePanel2D getGuidePanel() {
        return guidePanel;
    }

    public final RouteExplainView getRouteExplainView() {
        return routeExplainView;
    }

    public void resetPanel() {
        if (guidePanel != null) {
            guidePanel.setAlpha(0.0f);
        }
        if (rootView != null) {
            // 消费点击事件，不向下传递
            rootView.setOnClickListener(v -> {
            });
        }
    }

    public final void setGuidePanel(final GuidePanel2D guidePanel) {
        this.guidePanel = guidePanel;
    }

    @Override
    public void observeData() {
        // Both subscriptions are tied to this component's lifecycle through method references, and
        // nothing here removes them.
        getUiContext().getViewModel(LaneLineViewModel.class).getLaneLineState().observe(this, this::onLaneLineStateChanged);
        getUiContext().getModel(ServiceAreaStateModel.class).getStateLive().observe(this, this::onServiceAreaChanged);
    }

    @Override
    public void onInitView() {
        super.onInitView();
        // Leaves the panel at alpha 0 and makes the root view consume clicks.
        resetPanel();
    }

    public final void setRouteExplainView(final RouteExplainView routeExplainView) {
        this.routeExplainView = routeExplainView;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    private void onGuideModelChanged(final RouteGuideModel model) {
        if (LogModule.PRO_NAV.isEnable()) {
            LogModule.PRO_NAV.log(tag + ":", "getGuideViewLiveData: model = " + model + "，isCarPointShow = " + (guidePanel instanceof RGGuidePanel2DView ? ((RGGuidePanel2DView) guidePanel).isCarPointShow() : null));
        }
        // For example, guide type 2 or 3 sets the flag to true and type 1 sets it to false; the
        // flag is updated before the panel gets the model.
        suppressLaneLine =
                model.getGuideType() == 2 || model.getGuideType() == 3;
        if (guidePanel != null) {
            guidePanel.updateGuideModel(model);
        }
    }

    private void onLaneLineStateChanged(Boolean state) {
        if (LogModule.PRO_NAV.isEnable()) {
            LogModule.PRO_NAV.log(tag + ":", "mLaneLineDisplayState: state = " + state);
        }
        if (suppressLaneLine) {
            return;
        }
        if (guidePanel != null) {
            guidePanel.setLaneLineVisible(state);
        }
    }

    private void onServiceAreaChanged(ServiceAreaState state) {
        if (LogModule.PRO_NAV.isEnable()) {
            LogModule.PRO_NAV.log(tag + ":", "serviceArea: state = " + state);
        }
        // A null state or a state that is still showing does nothing; only a state that is not
        // showing applies the lane state again.
        if (state != null && !state.isShowing()) {
            updateLaneViewStatus();
        }
    }

    /**
     * 更新全览模式下的laneview的状态
     */
    private void updateLaneViewStatus() {
        final LaneLineViewModel laneLineViewModel = getUiContext().getViewModel(LaneLineViewModel.class);
        if (LogModule.PRO_NAV.isEnable()) {
            LogModule.PRO_NAV.log(tag, "updateLane2DViewStatus " + laneLineViewModel.getLaneLineState().getValue());
        }
        if (suppressLaneLine) {
            return;
        }
        if (guidePanel != null) {
            // Boolean.TRUE.equals turns a null or false value into hidden, while
            // onLaneLineStateChanged passes the received Boolean on unchanged.
            guidePanel.setLaneLineVisible(Boolean.TRUE.equals(laneLineViewModel.getLaneLineState().getValue()));
        }
    }

    public final Observer<RouteGuideModel> getGuideViewObserver() {
        return guideViewObserver;
    }

    public final boolean isSuppressLaneLine() {
        return suppressLaneLine;
    }

    public final void setSuppressLaneLine(boolean suppressLaneLine) {
        this.suppressLaneLine = suppressLaneLine;
    }

    @Override
    public String getComponentName() {
        return "GuidePanelCarLife";
    }

}
