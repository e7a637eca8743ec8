/*
 * Controls the locate button of the traffic-light cruise page: its visibility, and a click that
 * asks the cruise base map service to run the locate action. The cruise data model's LiveData sets
 * the showAble flag, and logo visibility changes observed from onShow rerun
 * updateLocateVisibility. refreshLocateButton runs on show and on configuration change. It finds
 * the button, recomputes locateEnabled before the visibility pass that reads it, and binds the
 * click listener. The view params can also hide the outer layout.
 */
package com.baidu.navisdk.trafficlightcruise.ui.component.locatebtn;

import android.content.res.Configuration;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.LiveData;

import com.baidu.navisdk.cruise.logic.CruiseLogicHub;
import com.baidu.navisdk.cruise.ui.component.CruiseComponent;
import com.baidu.navisdk.embed.R;
import com.baidu.navisdk.logo.LogoVisibilityModel;
import com.baidu.navisdk.pageframe.logic.PageLogic;
import com.baidu.navisdk.trafficlightcruise.data.CruiseAddrState;
import com.baidu.navisdk.trafficlightcruise.model.TLCruiseDataModel;
import com.baidu.navisdk.trafficlightcruise.ui.TLCruiseUiContext;
import com.baidu.navisdk.util.common.LogModule;

import kotlin.jvm.internal.Intrinsics;

public final class TLCruiseLocateBtnComponent extends CruiseComponent<TLCruiseUiContext> {

    private View locateButton;
    /**
     * Whether the data model allows the button; it starts true and also gates the click action.
     */
    private boolean showAble = true;
    /**
     * True only when iCar, simple mode and small window all hold. In the branch that otherwise
     * follows the logo, it forces the button invisible.
     */
    private boolean locateEnabled;
    private FrameLayout locateLayout;

    public TLCruiseLocateBtnComponent(TLCruiseUiContext uiContext) {
        super(uiContext);
    }

    @Override
    public View createView(int orientation, View rootView) {
        locateLayout = rootView != null ? rootView.findViewById(getLayoutResId()) : null;
        return locateLayout;
    }

    private int getLayoutResId() {
        return R.id.bnav_tlc_baidu_location_layout;
    }

    @Override
    public void initObservers() {
        super.initObservers();

        TLCruiseDataModel dataModel = uiContext.getModel(TLCruiseDataModel.class);
        if (dataModel != null) {
            LiveData<CruiseAddrState> liveData = dataModel.getLiveData();
            if (liveData != null) {
                liveData.observe(this, state -> {
                    this.showAble = state.isLocateVisible();
                    // This path hides with GONE, while updateLocateVisibility hides with
                    // INVISIBLE, so the button keeps its layout space only when hidden by the
                    // latter.
                    if (!this.showAble) {
                        if (this.rootView != null) {
                            this.rootView.setVisibility(View.GONE);
                        }
                    } else {
                        updateLocateVisibility();
                    }
                });
            }
        }
    }

    @Override
    public void onShow() {
        super.onShow();

        refreshLocateButton();
        LogoVisibilityModel viewModel = getUiContext().getModel(LogoVisibilityModel.class);
        if (viewModel != null) {
            LiveData<Boolean> visibleData = viewModel.getVisibleData();
            if (visibleData != null) {
                // This owner's earlier observers are removed first, so repeated onShow calls don't
                // stack listeners on the same LiveData.
                visibleData.removeObservers(this);
                visibleData.observe(this, isLogoVisible -> updateLocateVisibility());
            }
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        updateLocateVisibility();
    }

    private void refreshLocateButton() {
        locateButton = rootView.findViewById(R.id.bnav_tlc_baidu_location);
        this.locateEnabled = uiContext.isICar() && uiContext.isSimpleMode() && uiContext.isSmallWindow();
        updateLocateVisibility();
        if (locateButton != null) {
            // setOnClickListener replaces any earlier listener, so rebinding on each refresh
            // leaves exactly one.
            locateButton.setOnClickListener(v -> {
                LogoVisibilityModel viewModel = getUiContext().getModel(LogoVisibilityModel.class);
                boolean isVisible = viewModel != null && viewModel.isVisible();
                LogModule logModule = LogModule.CRUISE;
                if (logModule.isLoggable()) {
                    logModule.log(tag, "onClick mLocateBtn showAble=" + showAble);
                }
                // The action runs only when the data model allows the button and the logo model
                // reports the logo visible; otherwise the click only logs.
                if (showAble && isVisible) {
                    ((PageLogic) uiContext.getPage().getLogic()).getServiceApi()
                            .withService("CruiseBaseMapService")
                            .withAction(CruiseLogicHub.CruiseLogicKind.INSTANCE.locateAction())
                            .call();
                }
            });
        }
        // This sets only locateLayout, separate from the rootView visibility handled above. No
        // path in this class sets it back to VISIBLE.
        if (!uiContext.buildViewParams().isLocationVisible()) {
            if (locateLayout != null) {
                locateLayout.setVisibility(View.GONE);
            }
        }
    }

    private void updateLocateVisibility() {
        // In landscape car mode, or when not showable, the button follows the logo visibility
        if (orientation == Configuration.ORIENTATION_LANDSCAPE && getUiContext().isICar() || !showAble) {
            if (locateEnabled) {
                if (rootView != null) {
                    rootView.setVisibility(View.INVISIBLE);
                }
            } else {
                LogoVisibilityModel viewModel = getUiContext().getModel(LogoVisibilityModel.class);
                LiveData<Boolean> visibleData;
                // A null logo value compares unequal to true. Example: landscape iCar,
                // locateEnabled false, showAble true and logo value true give VISIBLE; a null
                // value gives INVISIBLE.
                boolean isLogoVisible = viewModel != null
                        && (visibleData = viewModel.getVisibleData()) != null
                        && Intrinsics.areEqual(visibleData.getValue(), true);
                // When showAble is false this test always fails, so that case always ends
                // INVISIBLE.
                if (isLogoVisible && showAble) {
                    if (rootView != null) {
                        rootView.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (rootView != null) {
                        rootView.setVisibility(View.INVISIBLE);
                    }
                }
            }
        } else {
            // Reached when not landscape iCar and showAble is true: the button is shown regardless
            // of the logo.
            if (rootView != null) {
                rootView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        refreshLocateButton();
    }

    @Override
    public String getComponentName() {
        return "CruiseLocateBtnComponent";
    }
}
