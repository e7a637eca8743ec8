/*
 * Shows and hides a tunnel guide panel and feeds it live route-guide and tunnel data while it is
 * shown. showGuidePanel sets the shown flag, subscribes three observers tied to this component's
 * lifecycle and makes the root view visible. hideGuidePanel clears the flag, removes the same
 * observers and hides the view. When the root view comes back from GONE, the panel is refilled
 * from the current value of each live source, so it does not wait for the next change. On a
 * configuration change, the show or hide path is replayed from the flag.
 */
package com.baidu.navisdk.pronavi.ui.guidepanel.component.base;

import android.content.res.Configuration;
import android.view.View;

import com.baidu.navisdk.module.newguide.subviews.guides.TunnelGuideView;
import com.baidu.navisdk.pronavi.data.vm.MultiMapViewModel;
import com.baidu.navisdk.pronavi.data.vm.TunnelViewModel;
import com.baidu.navisdk.pronavi.data.vm.routeguide.RouteGuideViewModel;
import com.baidu.navisdk.pronavi.data.vm.routeguide.classic.ClassicGuideModel;
import com.baidu.navisdk.pronavi.data.vm.tunnel.TunnelDynamicModel;
import com.baidu.navisdk.pronavi.data.vm.tunnel.TunnelShowModel;
import com.baidu.navisdk.pronavi.logic.service.mutilmap.enums.MapType;
import com.baidu.navisdk.pronavi.ui.base.RGUiModuleGroup;
import com.baidu.navisdk.pronavi.ui.base.UiContext;
import com.baidu.navisdk.pronavi.ui.guidepanel.component.api.GuidePanelComponent;
import com.baidu.navisdk.pronavi.ui.guidepanel.tunnel.base.TunnelPanel;
import com.baidu.navisdk.util.common.LogModule;
import com.baidu.navisdk.util.statistic.userop.UserOpStatistics;

import androidx.lifecycle.Observer;

/**
 * 隧道面板的抽象类
 */
public abstract class RGBaseTunnelGuidePanelComponent<C extends UiContext> extends RGUiModuleGroup<C> implements GuidePanelComponent {

    /**
     * Receives every guide, tunnel-show and dynamic update; it may be null, so each forward checks
     * it first.
     */
    private TunnelPanel tunnelPanel;
    protected android.view.ViewGroup tunnelContainer;

    /**
     * Created on first use in ensureTunnelView and hidden first when the panel is hidden.
     */
    private TunnelGuideView tunnelGuideView;

    /**
     * True from showGuidePanel until hideGuidePanel; it decides whether the statistic is reported
     * and which path onConfigurationChanged replays.
     */
    private boolean mShowedGuidePanel;//是否展示过导航面板

    public RGBaseTunnelGuidePanelComponent(final C uiContext) {
        super(uiContext);
    }

    /**
     * 上报导航底板打开状态
     */
    private void reportStatistic() {
        MapType mapType = uiContext.getViewModel(MultiMapViewModel.class).getMapType();
        // Map type code: D3 gives "1", SPLIT gives "2", and any other type keeps "0".
        String mapTypeStr = "0";
        switch (mapType) {
            case D3:
                mapTypeStr = "1";
                break;
            case SPLIT:
                mapTypeStr = "2";
                break;
        }
        // The second value is "1" unless the inherited mapType field equals 2.
        UserOpStatistics.getInstance().record("11.0.11.1811",
                (this.mapType != 2 ? "1" : "0"),
                mapTypeStr);
    }

    public final TunnelPanel getTunnelPanel() {
        return tunnelPanel;
    }

    public final void setTunnelPanel(final TunnelPanel tunnelPanel) {
        this.tunnelPanel = tunnelPanel;
    }

    /**
     * Needs both the flag and a VISIBLE root view, so a panel that is flagged shown but whose view
     * was hidden elsewhere lets showGuidePanel run again.
     */
    private boolean isGuidePanelShowing() {
        return mShowedGuidePanel && rootView != null && rootView.getVisibility() == View.VISIBLE;
    }

    /**
     * Kept in fields so that hideGuidePanel passes the same instances to removeObserver; a new
     * method reference there would not match the registered one.
     */
    private final Observer<ClassicGuideModel> guideViewObserver = this::onGuideViewChanged;

    private final Observer<TunnelShowModel> tunnelShowObserver = this::onTunnelShowChanged;

    private final Observer<TunnelDynamicModel> tunnelDynamicObserver = this::onTunnelDynamicChanged;

    @Override
    public void showGuidePanel(final boolean notAnim) {
        if (LogModule.PRO_NAV.isEnable()) {
            LogModule.PRO_NAV.log(tag, "showGuidePanel: " + notAnim);
        }
        // The early return stops repeated calls from subscribing again and reporting again.
        if (isGuidePanelShowing()) {
            if (LogModule.PRO_NAV.isEnable()) {
                LogModule.PRO_NAV.log(tag, "showGuidePanel: isShowedGuidePanel");
            }
            return;
        }
        // Reports only when the flag was false; when the flag is set but the view is not visible,
        // the method subscribes again without reporting.
        if (!mShowedGuidePanel) {
            reportStatistic();
        }
        this.mShowedGuidePanel = true;
        getUiContext().getViewModel(RouteGuideViewModel.class).getGuideModelLive().observe(this, guideViewObserver);
        getUiContext().getViewModel(TunnelViewModel.class).getTunnelShowLive().observe(this, tunnelShowObserver);
        getUiContext().getViewModel(TunnelViewModel.class).getTunnelDynamicLive().observe(this, tunnelDynamicObserver);
        setPanelVisible(true);
    }

    @Override
    public void hideGuidePanel(final boolean notAnim) {
        if (LogModule.PRO_NAV.isEnable()) {
            LogModule.PRO_NAV.log(tag, "hideGuidePanel: " + notAnim);
        }
        // Has no early return, so hide can be called repeatedly; LiveData ignores removeObserver
        // for an observer that is not registered.
        mShowedGuidePanel = false;
        getUiContext().getViewModel(RouteGuideViewModel.class).getGuideModelLive().removeObserver(guideViewObserver);
        getUiContext().getViewModel(TunnelViewModel.class).getTunnelShowLive().removeObserver(tunnelShowObserver);
        getUiContext().getViewModel(TunnelViewModel.class).getTunnelDynamicLive().removeObserver(tunnelDynamicObserver);
        setPanelVisible(false);
    }

    private void setPanelVisible(boolean visible) {
        if (visible) {
            // Refills only when the view was GONE; an already visible view is left to the
            // observers, and a null rootView does nothing.
            if (rootView != null && rootView.getVisibility() == View.GONE) {  // 主动回显
                showView();
                ensureTunnelView(false);
                if (tunnelPanel != null) {
                    // getValue returns null if nothing has been posted yet, and the panel receives
                    // that null as it is.
                    tunnelPanel.updateGuideModel(getUiContext().getViewModel(RouteGuideViewModel.class).getGuideModelLive().getValue());
                }
                if (tunnelPanel != null) {
                    tunnelPanel.updateTunnelShow(getUiContext().getViewModel(TunnelViewModel.class).getTunnelShowLive().getValue(), mapType);
                }
                if (tunnelPanel != null) {
                    tunnelPanel.updateDynamic(getUiContext().getViewModel(TunnelViewModel.class).getTunnelDynamicLive().getValue());
                }
            }
        } else {
            // Order of hiding: the tunnel view, then the root view, then the panel is told through
            // onHide.
            if (tunnelGuideView != null) {
                tunnelGuideView.hide();
            }
            hideView();
            if (tunnelPanel != null) {
                tunnelPanel.onHide();
            }
        }
    }

    /**
     * 确保隧道View的每次更新
     */
    public final void ensureTunnelView(boolean showRTICons) {
        // Built once with the panel reference current at that moment; later calls only show the
        // existing view.
        if (tunnelGuideView == null) {
            tunnelGuideView = new TunnelGuideView(getUiContext().getActivity(), tunnelPanel, getUiContext().getRouteGuideContainer());
        }

        if (tunnelGuideView != null) {
            tunnelGuideView.show();
        }
    }

    private void onGuideViewChanged(ClassicGuideModel model) {
        if (LogModule.PRO_NAV.isEnable()) {
            LogModule.PRO_NAV.log(tag + ":", "getGuideViewLiveData: model = " + model);
        }
        if (tunnelPanel != null) {
            tunnelPanel.updateGuideModel(model);
        }
    }

    private void onTunnelShowChanged(TunnelShowModel model) {
        if (LogModule.PRO_NAV.isEnable()) {
            LogModule.PRO_NAV.log(tag + ":", "getRGTunnelShowModel: model = " + model);
        }
        if (tunnelPanel != null) {
            // Sends the inherited mapType together with the model, as the refill in
            // setPanelVisible does.
            tunnelPanel.updateTunnelShow(model, RGBaseTunnelGuidePanelComponent.this.mapType);
        }
    }

    private void onTunnelDynamicChanged(TunnelDynamicModel model) {
        if (LogModule.PRO_NAV.isEnable()) {
            LogModule.PRO_NAV.log(tag + ":", "tunnelDynamicModelLV: " + model);
        }
        if (tunnelPanel != null) {
            tunnelPanel.updateDynamic(model);
        }
    }

    @Override
    public int getComponentType() {
        return GuidePanelComponent.TYPE.getType(this);
    }

    @Override
    public String getComponentName() {
        return "RGTunnelGuidePanelComponent";
    }

    @Override
    public void onPause() {
        super.onPause();
        if (tunnelPanel != null) {
            // Forwards the pause to the panel when one is set.
            tunnelPanel.pause();
        }
    }

    @Override
    public void onInitView() {
        super.onInitView();
        // Runs after the base initialisation, so the panel starts at alpha 0 and clicks on the
        // root view stop there.
        resetPanel();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // With the flag set and the view still visible, showGuidePanel returns at once; otherwise
        // it subscribes again and refills the panel.
        if (mShowedGuidePanel) {
            showGuidePanel(true);
        } else {
            hideGuidePanel(true);
        }
    }

    public final boolean isShown() {
        // Reports only the flag, not whether the view is actually visible, unlike
        // isGuidePanelShowing.
        return mShowedGuidePanel;
    }

    public void showView() {
        if (rootView != null) {
            rootView.setVisibility(View.VISIBLE);
        }
    }

    public final void hideView() {
        if (rootView != null) {
            // GONE is the state that setPanelVisible(true) checks before refilling; a view made
            // INVISIBLE elsewhere would not be refilled.
            rootView.setVisibility(View.GONE);
        }
    }

    private void resetPanel() {
        if (tunnelPanel != null) {
            tunnelPanel.setAlpha(0.0f);
        }
        if (rootView != null) {
            // 消费点击事件，不向下传递
            rootView.setOnClickListener(v -> {
            });
        }
    }

}
