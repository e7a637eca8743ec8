/*
 * Shows or hides the searching notice card of the traffic-light cruise page and loads its animated
 * GIF for day or night style. createViewGroup binds the card as rootView and the GIF image inside
 * it. The data model's LiveData sets cardVisible, and onShow and configuration changes run
 * refreshCard, which recomputes visibility and reloads the GIF for the current style. Day/night
 * switches reload the GIF directly.
 */
package com.baidu.navisdk.trafficlightcruise.ui.component.notice;

import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.lifecycle.LiveData;

import com.baidu.navisdk.api.common.imageloader.BNImageLoader;
import com.baidu.navisdk.cruise.ui.component.CruiseComponent;
import com.baidu.navisdk.embed.R;
import com.baidu.navisdk.trafficlightcruise.data.CruiseAddrState;
import com.baidu.navisdk.trafficlightcruise.model.TLCruiseDataModel;
import com.baidu.navisdk.trafficlightcruise.ui.TLCruiseUiContext;
import com.baidu.navisdk.ui.util.UiUtils;

public final class TLCruiseNoticeCardComponent extends CruiseComponent<TLCruiseUiContext> {
    private ImageView gifView;
    /**
     * Last card flag from the data model; it starts true.
     */
    private boolean cardVisible = true;

    /**
     * Remote GIF address for each style, fixed in the constructor.
     */
    private final String dayGifUrl;
    private final String nightGifUrl;

    public TLCruiseNoticeCardComponent(TLCruiseUiContext uiContext) {
        super(uiContext);

        dayGifUrl = "https://assets.example/base/online/20230406141653/route_exploring_day@3x.gif";
        nightGifUrl = "https://assets.example/base/online/20230406164553/route_exploring_night@3x.gif";
    }

    /**
     * Loads the chosen style's GIF into gifView, showing a route search drawable on failure. It
     * does nothing while gifView is null.
     */
    private void loadGif(boolean isDay) {
        if (isDay) {
            if (gifView != null) {
                BNImageLoader
                        .with(getUiContext().getContext())
                        .load(dayGifUrl)
                        .error(R.drawable.nsdk_drawable_common_ic_route_search)
                        .into(gifView);
            }
        } else {
            if (gifView != null) {
                BNImageLoader
                        .with(getUiContext().getContext())
                        .load(nightGifUrl)
                        .error(R.drawable.nsdk_drawable_common_ic_route_search)
                        .into(gifView);
            }
        }
    }

    @Override
    public void initObservers() {
        super.initObservers();
        TLCruiseDataModel cruiseDataModel = uiContext.getModel(TLCruiseDataModel.class);
        if (cruiseDataModel != null) {
            LiveData<CruiseAddrState> liveData = cruiseDataModel.getLiveData();
            if (liveData != null) {
                liveData.observe(this, state -> {
                    // This path checks the data flag and the iCar small-window rule, as refreshCard
                    // does.
                    cardVisible = state.isNoticeCardVisible();

                    if (cardVisible && !(uiContext.isICar() && uiContext.isSimpleMode() && uiContext.isSmallWindow())) {
                        if (rootView != null) {
                            rootView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (rootView != null) {
                            rootView.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onDayNightChanged(boolean day) {
        super.onDayNightChanged(day);
        loadGif(day);
    }

    @Override
    public void onShow() {
        super.onShow();
        refreshCard();
    }

    private void refreshCard() {
        boolean isSettingResumed = uiContext.isICar();
        // && binds tighter than ||, so this reads as (iCar and simple mode and small window) or
        // the flag is false. Example: not iCar with cardVisible false gives GONE; not iCar with
        // true gives VISIBLE.
        if (isSettingResumed && uiContext.isSimpleMode() && uiContext.isSmallWindow() || !cardVisible) {
            if (rootView != null) {
                rootView.setVisibility(View.GONE);
            }
        } else {
            if (rootView != null) {
                rootView.setVisibility(View.VISIBLE);
            }
        }

        // The GIF is reloaded even when the card was just hidden. The style comes from
        // UiUtils.isDayStyle, not from an onDayNightChanged argument.
        if (getUiContext().getContext() != null && gifView != null) {
            boolean isDay = UiUtils.isDayStyle();
            loadGif(isDay);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        refreshCard();
    }



    @Override
    public ViewGroup createViewGroup(int orientation, View rootView) {
        // Assigns rootView itself, which every visibility path relies on. It is null when the root
        // or the card id is missing, and gifView is then null too.
        this.rootView = rootView != null ? rootView.findViewById(R.id.bnav_tlc_searching_card_ly) : null;
        gifView = this.rootView != null ? this.rootView.findViewById(R.id.searching_gif) : null;

        return this.rootView;
    }

    @Override
    public String getComponentName() {
        return "CruiseNoticeCardComponent";
    }
}
