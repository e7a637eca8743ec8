/*
 * Shows or hides the map scale-and-logo view of the traffic-light cruise page and feeds it scale
 * data. Two LiveData sources drive it: the cruise data model sets the shared scaleVisible flag,
 * and the shared ScaleLogoModel pushes scale info. Configuration changes and onShow recompute
 * visibility from the same flag. Every path hides the view when iCar, simple mode and small window
 * all hold, whatever the flag says. Every view call is null-guarded because createView may leave
 * the view null.
 */
package com.baidu.navisdk.trafficlightcruise.ui.component.level;

import android.content.res.Configuration;
import android.view.View;

import androidx.lifecycle.LiveData;

import com.baidu.navisdk.cruise.ui.component.CruiseComponent;
import com.baidu.navisdk.embed.R;
import com.baidu.navisdk.logo.BNScaleLevelLogoView;
import com.baidu.navisdk.logo.ScaleLogoModel;
import com.baidu.navisdk.trafficlightcruise.data.CruiseAddrState;
import com.baidu.navisdk.trafficlightcruise.data.TrafficLightViewConfig;
import com.baidu.navisdk.trafficlightcruise.model.TLCruiseDataModel;
import com.baidu.navisdk.trafficlightcruise.ui.TLCruiseUiContext;

public final class TLCruiseLevelComponent extends CruiseComponent<TLCruiseUiContext> {
    /**
     * Null when createView got no root view or the id is not found there.
     */
    private BNScaleLevelLogoView scaleLogoView;
    /**
     * Last scale flag from the cruise data model. It starts true so the view can show before the
     * first emission, and the scale info observer, configuration changes and onShow all read it.
     */
    private boolean scaleVisible = true;

    public TLCruiseLevelComponent(TLCruiseUiContext uiContext) {
        super(uiContext);
    }

    @Override
    public View createView(int orientation, View rootView) {
        scaleLogoView = rootView != null ? rootView.findViewById(R.id.bnav_scale_and_logo_ly) : null;
        if (scaleLogoView != null) {
            scaleLogoView.setICar(uiContext.isICar());
        }
        if (scaleLogoView != null) {
            scaleLogoView.setOrientation(orientation);
        }
        return scaleLogoView;
    }

    @Override
    public void initObservers() {
        super.initObservers();

        TLCruiseDataModel dataModel = uiContext.getModel(TLCruiseDataModel.class);
        if (dataModel != null) {
            LiveData<CruiseAddrState> liveData = dataModel.getLiveData();
            if (liveData != null) {
                liveData.observe(this, state -> {
                    // The flag is stored before deciding so the other paths reuse the latest
                    // value. Example: with the flag true but iCar, simple mode and small window
                    // all true, the view goes GONE.
                    scaleVisible = state.isScaleVisible();

                    if (scaleVisible && !(uiContext.isICar() && uiContext.isSimpleMode() && uiContext.isSmallWindow())) {
                        if (scaleLogoView != null) {
                            scaleLogoView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (scaleLogoView != null) {
                            scaleLogoView.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }

        ScaleLogoModel scaleLogoModel = uiContext.getSharedModel(ScaleLogoModel.class);
        if (scaleLogoModel != null) {
            // Level and scale info are pushed to the view only while it is shown; when hidden,
            // this observer only sets GONE.
            scaleLogoModel.getScaleInfo().observe(this, info -> {
                boolean levelVisible = !(uiContext.isICar() && uiContext.isSimpleMode() && uiContext.isSmallWindow()) && scaleVisible;

                if (levelVisible) {
                    if (scaleLogoView != null) {
                        scaleLogoView.setVisibility(View.VISIBLE);
                    }
                    if (scaleLogoView != null) {
                        scaleLogoView.setLevel(info.getLevel());
                    }
                    if (scaleLogoView != null) {
                        scaleLogoView.setScaleInfo(info);
                    }
                } else {
                    if (scaleLogoView != null) {
                        scaleLogoView.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (scaleLogoView != null) {
            // A null configuration falls back to orientation 0 instead of throwing.
            scaleLogoView.setOrientation(newConfig != null ? newConfig.orientation : 0);
        }
        if (scaleLogoView != null) {
            scaleLogoView.refresh();
        }

        boolean levelVisible = !(uiContext.isICar() && uiContext.isSimpleMode() && uiContext.isSmallWindow()) && scaleVisible;
        if (levelVisible) {
            if (scaleLogoView != null) {
                scaleLogoView.setVisibility(View.VISIBLE);
            }
        } else {
            if (scaleLogoView != null) {
                scaleLogoView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onShow() {
        super.onShow();

        if (scaleLogoView != null) {
            scaleLogoView.refresh();
        }

        TrafficLightViewConfig viewParams = uiContext.buildViewParams();
        // Only this path also requires the view params to allow the scale. The observers and the
        // configuration path check only the stored flag and the iCar rule, so a later emission can
        // show a view that onShow hid.
        boolean levelVisible = !(uiContext.isICar() && uiContext.isSimpleMode() && uiContext.isSmallWindow()) && scaleVisible && viewParams.isScaleVisible();
        if (levelVisible) {
            if (scaleLogoView != null) {
                scaleLogoView.setVisibility(View.VISIBLE);
            }
        } else {
            if (scaleLogoView != null) {
                scaleLogoView.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public String getComponentName() {
        return "CruiseLevelComponent";
    }
}
