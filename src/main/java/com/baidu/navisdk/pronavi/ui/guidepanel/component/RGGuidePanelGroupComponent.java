/*
 * Picks which one of several guide panels (default, 3D, simple, tunnel, and iCar variants) is
 * visible for the current guide mode, and answers size queries about the visible panel. onInitView
 * looks up the child panel components by name and applies the mode currently held in
 * GuideStateViewModel. After that, every change to that view model's mode LiveData flows through
 * changeGuidePanelMode, which dispatches to a show/hide method. Each show method shows one panel
 * and hides all the others it holds. Every panel field may be null, so each call is guarded.
 */
package com.baidu.navisdk.pronavi.ui.guidepanel.component;

import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.navisdk.apicenter.ApiRequest;
import com.baidu.navisdk.apicenter.ApiResult;
import com.baidu.navisdk.embed.R;
import com.baidu.navisdk.pronavi.data.vm.TunnelViewModel;
import com.baidu.navisdk.pronavi.data.vm.routeguide.GuideStateViewModel;
import com.baidu.navisdk.pronavi.ui.base.RGUiModuleGroup;
import com.baidu.navisdk.pronavi.ui.base.UiContext;
import com.baidu.navisdk.pronavi.ui.guidepanel.component.panel.GuidePanelComponent;
import com.baidu.navisdk.pronavi.util.PanelUtil;
import com.baidu.navisdk.ui.routeguide.RouteGuideSettings;
import com.baidu.navisdk.util.common.LogModule;
import com.baidu.navisdk.util.common.ScreenUtil;
import com.baidu.navisdk.util.jar.JarUtils;

public final class RGGuidePanelGroupComponent<C extends UiContext> extends RGUiModuleGroup<C> {

    private GuidePanelComponent defaultGuidePanel; // 默认诱导面板
    private GuidePanelComponent guidePanel3D; // 3D诱导面板
    private GuidePanelComponent simpleGuidePanel; // 极简诱导面板
    private GuidePanelComponent tunnelGuidePanel; // 隧道面板

    /**
     * Looked up only when isICarMode() is true during onInitView, so this and the next field stay
     * null otherwise and are skipped by every show/hide method.
     */
    private GuidePanelComponent iCarGuidePanel; // iCar面板
    private GuidePanelComponent iCarTunnelGuidePanel; // ICar 隧道面板

    public RGGuidePanelGroupComponent(C context) {
        super(context);
    }

    @Override
    public String getComponentName() {
        return "RGGuidePanelGroupComponent";
    }

    @Override
    public boolean shouldKeepAlive() {
        return false;
    }

    /**
     * Creates no view of its own; it reuses convertView when it is a ViewGroup and returns null
     * for anything else, including null.
     */
    @Override
    public View createView(int type, View convertView) {
        return (convertView instanceof ViewGroup) ? (ViewGroup) convertView : null;
    }

    /**
     * Every later mode change reaches the panels through this observer, always without animation.
     */
    @Override
    public void onBindObservers() {
        super.onBindObservers();
        // Each emitted mode value is logged and handed straight to changeGuidePanelMode.
        getUiContext().getUiModel(GuideStateViewModel.class).getModeLiveData().observe(this, integer -> {
            LogModule logModule = LogModule.PRO_NAV;
            if (logModule.isEnabled()) {
                logModule.log(TAG, "guidePanelMode change: " + integer);
            }
            changeGuidePanelMode(integer, false);
        });
    }

    /**
     * Child components must be resolved here before any show/hide method runs, since those methods
     * only act on non-null fields.
     */
    @Override
    public void onInitView() {
        super.onInitView();
        defaultGuidePanel = (GuidePanelComponent) getComponent("RGDefaultGuidePanelComponent");
        guidePanel3D = (GuidePanelComponent) getComponent("RGGuidePanel3DComponent");
        simpleGuidePanel = (GuidePanelComponent) getComponent("RGSimpleGuidePanelComponent");
        tunnelGuidePanel = (GuidePanelComponent) getComponent("RGTunnelGuidePanelComponent");
        GuidePanelComponent highwayServiceGuidePanel = (GuidePanelComponent) getComponent("RGHighwayServiceGuidePanelComponent");

        if (isICarMode()) {
            iCarGuidePanel = (GuidePanelComponent) getComponent("GuidePanelICar");
            iCarTunnelGuidePanel = (GuidePanelComponent) getComponent("RGICarTunnelGuidePanelComponent");
        }

        // Applies the mode already stored in the view model, so the panels match the current state
        // even before the observer fires.
        int mode = getUiContext().getUiModel(GuideStateViewModel.class).getMode();
        changeGuidePanelMode(mode, false);
    }

    /**
     * Pushes the inherited guideMode value into both TunnelViewModel and GuideStateViewModel after
     * the configuration change. Panels only switch if GuideStateViewModel's mode LiveData then
     * emits to the observer from onBindObservers.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogModule logModule = LogModule.PRO_NAV;
        if (logModule.isEnabled()) {
            logModule.log(TAG, "onConfigurationChanged: " + guideMode + " ");
        }
        mContext.getUiModel(TunnelViewModel.class).updateMode(guideMode);
        mContext.getUiModel(GuideStateViewModel.class).setMode(guideMode);
    }

    /**
     * Request 10001 answers with the panel width in pixels and 10002 with the panel height; any
     * other id falls through to the parent group.
     */
    @Override
    public ApiResult onApiRequest(ApiRequest api) {
        switch (api.getRequestId()) {
            case 10001:
                return ApiResult.builder()
                        .setData(getPanelWidth());

            case 10002:
                return ApiResult.builder()
                        .setData(getPanelHeight());

            default:
                return super.onApiRequest(api);
        }
    }

    /**
     * Mode 3 returns the simple-mode width immediately in either orientation. Otherwise a
     * landscape context uses the width resource chosen by PanelUtil.Dimens, and a portrait context
     * uses nsdk_rg_land_left_panel_width_new.
     */
    private int getPanelWidth() {
        int panelWidth;

        int mode = getUiContext().getUiModel(GuideStateViewModel.class).getMode();
        if (mode == 3) {
            return JarUtils.getResources().getDimensionPixelOffset(R.dimen.nsdk_rg_simple_model_guide_panel_width);
        } else if (mContext.isLandscape()) {
            panelWidth = JarUtils.getResources()
                    .getDimensionPixelOffset(PanelUtil.Dimens.getPanelWidthRes());
        } else {
            panelWidth = JarUtils.getResources()
                    .getDimensionPixelOffset(R.dimen.nsdk_rg_land_left_panel_width_new);
        }
        return panelWidth;
    }

    /**
     * 获取各诱导面板的实际高度
     */
    private int getPanelHeight() {
        // Stays 0 when the mode is neither 1 nor 3, or when that mode's panel is null or reports
        // height 0.
        int panelHeight = 0;

        int mode = getUiContext().getUiModel(GuideStateViewModel.class).getMode();
        switch (mode) {
            case 1:
                if (defaultGuidePanel != null) {
                    panelHeight = defaultGuidePanel.getHeight();
                }
                break;
            case 3:
                if (simpleGuidePanel != null) {
                    panelHeight = simpleGuidePanel.getHeight();
                }
                break;
            default:
                break;
        }
        // Falls back to the simple-mode height resource for such cases. For example, in mode 2 the
        // height is never measured, so the resource value is used.
        if (panelHeight == 0) {
            panelHeight = JarUtils.getResources()
                    .getDimensionPixelOffset(R.dimen.nsdk_rg_simple_model_guide_panel_height);
        }
        // With a status bar overlay, the status bar height is added on top of either the measured
        // or the fallback height.
        if (RouteGuideSettings.getInstance().getConfig().isStatusBarOverlay()) {
            int statusBar = ScreenUtil.getInstance()
                    .getStatusBarHeight(mContext.getActivity());
            panelHeight += statusBar;
        }

        return panelHeight;
    }

    /**
     * Mode 1 shows the default panel, 2 the 3D panel, 3 the simple panel, 4 the tunnel panel, and
     * 100 hides all of them. Any other value changes no panel, although it still resets
     * TunnelViewModel.
     */
    private void changeGuidePanelMode(int mode, boolean needAnimation) {
        LogModule logModule = LogModule.PRO_NAV;
        if (logModule.isEnabled()) {
            logModule.log(TAG, "handleGuidePanelModeChange mode: " + mode + ", "
                    + guideMode + ", "
                    + needAnimation);
        }

        // The tunnel view model is reset whenever the new mode is not the tunnel mode.
        if (mode != 4) {
            mContext.getUiModel(TunnelViewModel.class).reset();
        }
        switch (mode) {
            case 1:
                showDefaultGuidePanel(needAnimation);
                break;
            case 3:
                showSimpleGuidePanel(needAnimation);
                break;
            case 4:
                showTunnelGuidePanel(needAnimation);
                break;
            case 2:
                showGuidePanel3D(needAnimation);
                break;
            case 100:
                hideAllGuidePanels(needAnimation);
                break;
            default:
                break;
        }
    }

    /**
     * Calls hide on every non-null panel and shows none.
     */
    private void hideAllGuidePanels(boolean needAnimation) {
        LogModule logModule = LogModule.PRO_NAV;
        if (logModule.isEnabled()) {
            logModule.log(TAG, "handleHideAllGuidePanel: " + needAnimation);
        }
        if (guidePanel3D != null) {
            guidePanel3D.hideGuidePanel(needAnimation);
        }
        if (defaultGuidePanel != null) {
            defaultGuidePanel.hideGuidePanel(needAnimation);
        }
        if (simpleGuidePanel != null) {
            simpleGuidePanel.hideGuidePanel(needAnimation);
        }
        if (tunnelGuidePanel != null) {
            tunnelGuidePanel.hideGuidePanel(needAnimation);
        }
        if (iCarGuidePanel != null) {
            iCarGuidePanel.hideGuidePanel(needAnimation);
        }
        if (iCarTunnelGuidePanel != null) {
            iCarTunnelGuidePanel.hideGuidePanel(needAnimation);
        }
    }

    /**
     * Shows the 3D panel and hides every other non-null panel.
     */
    private void showGuidePanel3D(boolean needAnimation) {
        LogModule logModule = LogModule.PRO_NAV;
        if (logModule.isEnabled()) {
            logModule.log(TAG, "handleShow3DGuidePanel: " + needAnimation);
        }
        if (guidePanel3D != null) {
            guidePanel3D.showGuidePanel(needAnimation);
        }
        if (defaultGuidePanel != null) {
            defaultGuidePanel.hideGuidePanel(needAnimation);
        }
        if (simpleGuidePanel != null) {
            simpleGuidePanel.hideGuidePanel(needAnimation);
        }
        if (tunnelGuidePanel != null) {
            tunnelGuidePanel.hideGuidePanel(needAnimation);
        }
        if (iCarGuidePanel != null) {
            iCarGuidePanel.hideGuidePanel(needAnimation);
        }
        if (iCarTunnelGuidePanel != null) {
            iCarTunnelGuidePanel.hideGuidePanel(needAnimation);
        }
    }

    private void showDefaultGuidePanel(boolean needAnimation) {
        LogModule logModule = LogModule.PRO_NAV;
        if (logModule.isEnabled()) {
            logModule.log(TAG, "handleShowDefaultGuidePanel: " + needAnimation);
        }
        // In iCar mode, when the inherited guideMode equals 2, the iCar panel takes the default
        // panel's place. Exactly one of the two is shown and the other hidden.
        if (isICarMode() && guideMode == 2) {
            if (iCarGuidePanel != null) {
                iCarGuidePanel.showGuidePanel(needAnimation);
            }
            if (defaultGuidePanel != null) {
                defaultGuidePanel.hideGuidePanel(needAnimation);
            }
        } else {
            if (defaultGuidePanel != null) {
                defaultGuidePanel.showGuidePanel(needAnimation);
            }
            if (iCarGuidePanel != null) {
                iCarGuidePanel.hideGuidePanel(needAnimation);
            }

        }
        // The remaining panels are hidden whichever branch ran above.
        if (guidePanel3D != null) {
            guidePanel3D.hideGuidePanel(needAnimation);
        }
        if (simpleGuidePanel != null) {
            simpleGuidePanel.hideGuidePanel(needAnimation);
        }
        if (tunnelGuidePanel != null) {
            tunnelGuidePanel.hideGuidePanel(needAnimation);
        }
        if (iCarTunnelGuidePanel != null) {
            iCarTunnelGuidePanel.hideGuidePanel(needAnimation);
        }
    }

    /**
     * Shows the simple panel and hides every other non-null panel.
     */
    private void showSimpleGuidePanel(boolean needAnimation) {
        LogModule logModule = LogModule.PRO_NAV;
        if (logModule.isEnabled()) {
            logModule.log(TAG, "handleShowSimpleGuidePanel: " + needAnimation);
        }
        if (simpleGuidePanel != null) {
            simpleGuidePanel.showGuidePanel(needAnimation);
        }
        if (defaultGuidePanel != null) {
            defaultGuidePanel.hideGuidePanel(needAnimation);
        }
        if (guidePanel3D != null) {
            guidePanel3D.hideGuidePanel(needAnimation);
        }
        if (tunnelGuidePanel != null) {
            tunnelGuidePanel.hideGuidePanel(needAnimation);
        }
        if (iCarGuidePanel != null) {
            iCarGuidePanel.hideGuidePanel(needAnimation);
        }
        if (iCarTunnelGuidePanel != null) {
            iCarTunnelGuidePanel.hideGuidePanel(needAnimation);
        }
    }

    private void showTunnelGuidePanel(boolean needAnimation) {
        LogModule logModule = LogModule.PRO_NAV;
        if (logModule.isEnabled()) {
            logModule.log(TAG, "handleShowTunnelGuidePanel: " + needAnimation);
        }
        // Same choice as the default panel: in iCar mode with guideMode 2, the iCar tunnel panel
        // replaces the regular tunnel panel.
        if (isICarMode() && guideMode == 2) {
            if (iCarTunnelGuidePanel != null) {
                iCarTunnelGuidePanel.showGuidePanel(needAnimation);
            }
            if (tunnelGuidePanel != null) {
                tunnelGuidePanel.hideGuidePanel(needAnimation);
            }
        } else {
            if (tunnelGuidePanel != null) {
                tunnelGuidePanel.showGuidePanel(needAnimation);
            }
            if (iCarTunnelGuidePanel != null) {
                iCarTunnelGuidePanel.hideGuidePanel(needAnimation);
            }
        }
        if (guidePanel3D != null) {
            guidePanel3D.hideGuidePanel(needAnimation);
        }
        if (defaultGuidePanel != null) {
            defaultGuidePanel.hideGuidePanel(needAnimation);
        }
        if (simpleGuidePanel != null) {
            simpleGuidePanel.hideGuidePanel(needAnimation);
        }
        if (iCarGuidePanel != null) {
            iCarGuidePanel.hideGuidePanel(needAnimation);
        }
    }

}
