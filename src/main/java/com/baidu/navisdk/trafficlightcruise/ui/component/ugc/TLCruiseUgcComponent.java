/*
 * Shows a UGC event detail panel inside the traffic-light cruise page's event container and keeps
 * it in step with the host's lifecycle. showPanel builds a panel lazily and gives it a callback
 * that drops the ugcPanel reference when the panel closes. pendingTag and pendingBundle keep the
 * last event id and bundle so a showing panel can be rebuilt after a configuration change. Back
 * presses, activity results, pause and resume are passed to the live panel, and onStop closes it.
 * The data listener highlights the loaded event on the map and removes the highlight when the data
 * is cleared, while the model's LiveData shows or hides the container.
 */
package com.baidu.navisdk.trafficlightcruise.ui.component.ugc;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.lifecycle.LiveData;

import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.comapi.ugc.UgcBound;
import com.baidu.navisdk.comapi.ugc.UgcDataListener;
import com.baidu.navisdk.cruise.logic.func.mapevent.MapEventListener;
import com.baidu.navisdk.cruise.ui.component.CruiseComponent;
import com.baidu.navisdk.embed.R;
import com.baidu.navisdk.trafficlightcruise.data.CruiseAddrState;
import com.baidu.navisdk.trafficlightcruise.model.TLCruiseDataModel;
import com.baidu.navisdk.trafficlightcruise.ui.TLCruiseUiContext;
import com.baidu.navisdk.ugc.callback.UgcPanelCallback;
import com.baidu.navisdk.ugc.external.UgcPanel;
import com.baidu.navisdk.ui.util.UiUtils;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.worker.lite.LiteWorkerTask;
import com.baidu.navisdk.util.worker.lite.TaskScheduler;

/**
 * 路口巡航页的UGC事件详情组件
 */
public final class TLCruiseUgcComponent extends CruiseComponent<TLCruiseUiContext> {
    /**
     * The live panel, or null. showPanel sets it, and the panel's onClose callback, clearUgcPanel,
     * onDestroy and the configuration-change path reset it.
     */
    private UgcPanel ugcPanel;

    /**
     * Event id given to the last panel creation, reused when a showing panel is rebuilt after a
     * configuration change.
     */
    private String pendingTag;

    /**
     * Bundle of the last panel creation; if it is non-null it already carries the
     * isOrientationChange flag that showPanel wrote.
     */
    private Bundle pendingBundle;

    public TLCruiseUgcComponent(TLCruiseUiContext context) {
        super(context);
    }

    @Override
    public int getContainerId() {
        return R.id.ugc_event_container;
    }

    @Override
    public View onContentViewCreate(int type, View container) {
        return this.getContext().inflate(R.layout.nsdk_layout_ugc_detail_panel, null, false);
    }

    @Override
    public void initObservers() {
        super.initObservers();
        TLCruiseDataModel model = this.context
                .getModel(TLCruiseDataModel.class);

        if (model != null) {
            LiveData<CruiseAddrState> liveData = model.getLiveData();
            if (liveData != null) {
                // Observer bound to this component's lifecycle: a visible state shows the
                // container and any other state hides it; nothing happens while contentView is
                // still null.
                liveData.observe(this, cruiseAddrState -> {
                    if(!cruiseAddrState.isVisible()) {
                        View view = contentView;
                        if(view != null) {
                            view.setVisibility(View.GONE);
                        }
                    }else{
                        View view = contentView;
                        if(view != null) {
                            view.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // The back press is consumed only while a panel is showing. The panel handles it first,
        // then clearUgcPanel closes it and drops the reference; returning true keeps the host from
        // handling the press as well.
        if (this.ugcPanel != null && this.ugcPanel.isShowing()) {
            if (this.ugcPanel != null) {
                this.ugcPanel.onBackPressed();
            }

            clearUgcPanel();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        UgcPanel panel = this.ugcPanel;
        // Only request codes the panel claims are forwarded; all other results are ignored here.
        if (panel != null && panel.canHandleRequest(requestCode)) {
            panel = this.ugcPanel;
            if (panel != null) {
                panel.onActivityResult(requestCode, resultCode, data);
            }

        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        UgcPanel panel = this.ugcPanel;
        // Only a showing panel is rebuilt. The field is nulled first so that showPanel sees null
        // and constructs a new panel from the saved id and bundle. Posting the task defers that
        // until the current configuration callback has returned.
        if (panel != null && panel.isShowing()) {
            this.ugcPanel = null;
            // 方向变化后重新创建并展示UGC面板
            TaskScheduler.post(new LiteWorkerTask("BNWorkerCenter::onConfigurationChanged") {
                @Override
                public void run() {
                    showPanel(TLCruiseUgcComponent.this.pendingTag, TLCruiseUgcComponent.this.pendingBundle, true, TLCruiseUgcComponent.this.dataListener);
                }
            });
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The reference is dropped without calling close or destroy on the panel.
        this.ugcPanel = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        UgcPanel panel = this.ugcPanel;
        if (panel != null) {
            panel.onPause();
        }

        // The map listener is registered only between onResume and onPause.
        this.getContext().removeMapEventListener(this.mapEventListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        this.getContext().addMapEventListener(this.mapEventListener);
        UgcPanel panel = this.ugcPanel;
        if (panel != null) {
            panel.onResume();
        }

    }

    @Override
    public String getName() {
        return "CruiseUgcComponent";
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the page closes any panel that is still showing.
        this.clearUgcPanel();
    }

    /**
     * A panel that exists but is not showing is neither closed nor released here.
     */
    private final void clearUgcPanel() {
        UgcPanel panel = this.ugcPanel;
        if (panel != null && panel.isShowing()) {
            panel = this.ugcPanel;
            if (panel != null) {
                panel.close();
            }

            this.ugcPanel = null;
        }

    }

    /**
     * The flag is written into the bundle even when a panel already exists. In that case jamId and
     * bundle are not used, and the existing panel is only re-laid-out and shown.
     */
    private final void showPanel(String jamId, Bundle bundle, boolean isOrientationChange, UgcDataListener dataListener) {
        if (bundle != null) {
            bundle.putBoolean("isOrientationChange", isOrientationChange);
        }

        if (this.ugcPanel == null) {
            this.pendingTag = jamId;
            this.pendingBundle = bundle;
            // The callback reports page type 0, cruise mode and a cancelable panel, and supplies
            // the host activity.
            this.ugcPanel = new UgcPanel(this.context.getActivity(), (ViewGroup) this.contentView, new UgcPanelCallback() {
                @Override
                public int getPageType() {
                    return 0;
                }

                @Override
                public boolean isCruise() {
                    return true;
                }

                @Override
                public boolean isCancelable() {
                    return true;
                }

                @Override
                public void onClose() {
                    // Closing destroys the panel and clears the field, so the next showPanel
                    // builds a new one.
                    UgcPanel panel = TLCruiseUgcComponent.this.ugcPanel;
                    if (panel != null) {
                        panel.destroy();
                    }

                    TLCruiseUgcComponent.this.ugcPanel = null;
                }

                @Override
                public void onEvent(int eventType, Bundle bundle) {
                }

                @Override
                public Activity getActivity() {
                    return TLCruiseUgcComponent.this.context.getActivity();
                }
            });
            UgcPanel panel = this.ugcPanel;
            if (panel != null) {
                // The listener is set before loadData so that the load result reaches
                // onLoadDataDone.
                panel.setDataListener(dataListener);
            }

            panel = this.ugcPanel;
            if (panel != null) {
                panel.loadData(jamId, bundle);
            }
        }

        // Runs on every show so the menu width follows the current orientation.
        this.updateMenuLayout();
        UgcPanel panel = this.ugcPanel;
        if (panel != null) {
            panel.show();
        }

    }

    private final void updateMenuLayout() {
        View root = this.contentView;
        View menuContainer;
        if (root != null) {
            menuContainer = root.findViewById(R.id.bnav_rg_ugc_detail_menu_container);
        } else {
            menuContainer = null;
        }

        if(menuContainer != null){
            final ViewGroup.LayoutParams layoutParams = menuContainer.getLayoutParams();
            // The instanceof test already rejects null, and only RelativeLayout params have a left
            // margin to set.
            if (layoutParams != null && layoutParams instanceof RelativeLayout.LayoutParams) {
                // On an ICar in landscape the menu takes the search width and left margin.
                // Otherwise it fills the parent with no margin.
                if (context.isICar() && orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    layoutParams.width = UiUtils.getDimensionPixelSize(R.dimen.nsdk_rg_icar_tl_cruise_search_width);
                    ((RelativeLayout.LayoutParams) layoutParams).leftMargin = UiUtils.getDimensionPixelSize(R.dimen.nsdk_rg_icar_tl_cruise_search_margin_left);
                } else {
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    ((RelativeLayout.LayoutParams) layoutParams).leftMargin = 0;
                }
            }
        }

    }

    /**
     * Does nothing when the map controller is not available.
     */
    private final void applyHighlightToMap(boolean enable, int jamIndex, int jamVersion, String eventId, String routeMd5) {
        if (BNMapController.getInstance().getMapController() != null) {
            BNMapController.getInstance().getMapController().updateUgcHighlight(enable, jamIndex, jamVersion, eventId, routeMd5);
        }

    }

    private final UgcDataListener dataListener = (UgcDataListener)(new UgcDataListener() {
        @Override
        public void onLoadDataDone(Bundle result, UgcBound bound) {
            if (LogUtil.LOGGABLE) {
                String logTag = TLCruiseUgcComponent.this.tag;
                StringBuilder sb = new StringBuilder();
                sb.append("onLoadDataDone: ");
                sb.append(result);
                sb.append(", bound: ");
                sb.append(bound);
                LogUtil.e(logTag, sb.toString());
            }

            // A missing isHighlightedState counts as true. For example, a result holding only
            // jamIndex=3 enables the highlight with jamIndex 3, jamVersion 0 (the Bundle default)
            // and a null event id and route MD5.
            if (result != null && result.getBoolean("isHighlightedState", true)) {
                int jamIndex = result.getInt("jamIndex");
                int jamVersion = result.getInt("jamVersion");
                String eventId = result.getString("event_id");
                String routeMd5 = result.getString("routeMD5");
                TLCruiseUgcComponent.this.applyHighlightToMap(true, jamIndex, jamVersion, eventId, routeMd5);
            }

        }

        @Override
        public void onDataCleared(Bundle result) {
            boolean highlighted = false;
            // Uses the same default of true. Clearing disables the highlight with -1 indices, an
            // empty event id and a null route MD5.
            if (result != null && result.getBoolean("isHighlightedState", true)) {
                highlighted = true;
            }

            if (highlighted) {
                TLCruiseUgcComponent.this.applyHighlightToMap(false, -1, -1, "", null);
            }

        }
    });
    /**
     * Empty listener, added to the map in onResume and removed in onPause.
     */
    private final MapEventListener mapEventListener = new MapEventListener() {
    };

}
