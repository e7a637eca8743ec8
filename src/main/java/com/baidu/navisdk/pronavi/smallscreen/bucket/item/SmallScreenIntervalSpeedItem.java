/*
 * Adapts the shared interval-speed bucket item to the small screen. It sizes the item from a
 * dimension resource, builds an IntervalSpeedView on first use, and notifies the bucket group when
 * the item hides. createView reuses the speed view already held by the base class, syncs its
 * screen mode with the UI context, and takes the style from a registered SpeedStyleProvider,
 * falling back to COMMON.
 */
package com.baidu.navisdk.pronavi.smallscreen.bucket.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.navisdk.embed.R;
import com.baidu.navisdk.pronavi.smallscreen.intervalSpeed.IntervalSpeedView;
import com.baidu.navisdk.pronavi.smallscreen.utils.SmallScreenUtils;
import com.baidu.navisdk.pronavi.ui.base.UiContext;
import com.baidu.navisdk.pronavi.ui.bucket.config.BucketConfig2;
import com.baidu.navisdk.pronavi.ui.bucket.item.concrete.intervalspeed.BaseIntervalSpeedItem;
import com.baidu.navisdk.pronavi.ui.bucket.item.concrete.speed.SpeedStyleProvider;
import com.baidu.navisdk.pronavi.ui.intervalspeed.IIntervalSpeedView;

import org.jetbrains.annotations.NotNull;

import java.util.Objects;

import androidx.lifecycle.LifecycleOwner;

public final class SmallScreenIntervalSpeedItem extends BaseIntervalSpeedItem {
    public SmallScreenIntervalSpeedItem(UiContext uiContext, BucketConfig2 data, LifecycleOwner contract) {
        super(uiContext, data, contract);
    }

    @Override
    public int getViewHeight(int screenWidth, int screenHeight) {
        // The height ignores both screen arguments, so the item reports the same resource-derived
        // value on any screen size.
        return SmallScreenUtils.INSTANCE.getDimen(uiContext, R.dimen.nsdk_rg_ss_navi_dimens_5dp);
    }

    @Override
    public void onHide() {
        IIntervalSpeedView speedView = getSpeedView();
        if (speedView != null) {
            speedView.hide();
        }
        // Runs after the view is hidden. It sends api 1017 with parameter 52 to the component
        // registered as RGSSBucketGroupComponent; 52 is the id the small-screen setup gives the
        // first main item.
        uiContext.getApiCenter().newRequest("RGSSBucketGroupComponent").setApiId(1017).addParam(Integer.valueOf(52)).execute();
    }

    @Override
    public View createView(@NotNull ViewGroup parentView, int screenWidth, @NotNull Context context, boolean clickable) {
        // Created lazily, so repeated createView calls reuse one view instance through the base
        // class's getter and setter.
        if (getSpeedView() == null) {
            setSpeedView(new IntervalSpeedView(this.uiContext));
        }
        IIntervalSpeedView ssUiContext = getSpeedView();
        if (ssUiContext != null) {
            ssUiContext.setScreenMode(this.uiContext.getScreenMode());
        }
        IIntervalSpeedView iIntervalSpeedView = getSpeedView();
        // Throws NullPointerException if the getter still yields null after the set above.
        Objects.requireNonNull(iIntervalSpeedView);
        // Use the style of the speed item if one is registered, otherwise the common style
        SpeedStyleProvider styleProvider = this.uiContext.lookup(SpeedStyleProvider.class);
        SpeedStyleProvider.SpeedStyle speedStyle;
        // A provider that returns a null style is treated the same as no provider.
        if (styleProvider == null || (speedStyle = styleProvider.getSpeedStyle()) == null) {
            speedStyle = SpeedStyleProvider.SpeedStyle.COMMON;
        }
        return iIntervalSpeedView.createView(this.uiContext, parentView, 1, speedStyle);

    }
}
