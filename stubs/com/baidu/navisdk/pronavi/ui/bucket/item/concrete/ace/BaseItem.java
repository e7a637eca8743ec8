// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.ui.bucket.item.concrete.ace.BaseItem (not served):
// a speed bucket item with a speed gauge and a sub view beside it (the green-wave speed): the subclass gives the
// views and their sizes; refreshView() shows the car's speed in the gauge and applies the visibility.
package com.baidu.navisdk.pronavi.ui.bucket.item.concrete.ace;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.navisdk.pronavi.data.vm.SpeedViewModel;
import com.baidu.navisdk.pronavi.ui.base.UiContext;
import com.baidu.navisdk.pronavi.ui.bucket.config.BucketConfig2;
import com.baidu.navisdk.pronavi.ui.bucket.item.BaseBucketItem;
import com.baidu.navisdk.pronavi.ui.speed.SpeedGauge;
import com.baidu.navisdk.ui.routeguide.mapmode.subview.MapModeSubview;

public abstract class BaseItem extends BaseBucketItem {
    private boolean intervalCamera;

    public BaseItem(UiContext uiContext, BucketConfig2 data, LifecycleOwner owner) {
        super(uiContext, data, owner);
    }

    public abstract int getGreenSpeedHeight();

    public abstract int getGreenSpeedWidth();

    public abstract int get2dSpeedViewSize();

    public abstract int getSpeedTextSize(SpeedViewModel speedViewModel);

    public abstract MapModeSubview getSubview();

    public abstract SpeedGauge getSpeedView();

    public int getSpacing(int orientation, int styleName) {
        return 0;
    }

    public String getTag() {
        return getClass().getSimpleName();
    }

    /** No interval (average-speed) camera ahead. */
    public boolean hasNoIntervalCamera() {
        return !intervalCamera;
    }

    public void setIntervalCamera(boolean camera) {
        intervalCamera = camera;
    }

    @Override
    public View onCreateView(ViewGroup parentView, int index, Context context, boolean isEnableVoiceViewVisibilityScene) {
        LinearLayout layout = new LinearLayout(context);
        int size = get2dSpeedViewSize();
        layout.addView(getSpeedView(), new LinearLayout.LayoutParams(size, size));
        View sub = getSubview();
        if (sub != null) layout.addView(sub, new LinearLayout.LayoutParams(getGreenSpeedWidth(), getGreenSpeedHeight()));
        return layout;
    }

    /** Shows the car's current speed in the gauge and applies the item's visibility. */
    public void refreshView() {
        SpeedViewModel vm = uiContext.getViewModel(SpeedViewModel.class);
        SpeedViewModel.SpeedData speed = vm.getCarSpeedLiveData().getValue();
        if (speed != null && getView() != null) getSpeedView().updateSpeed(speed.getSpeed(), speed.getSpeedStatus(), getSpeedTextSize(vm), speed.getSpeedLevel());
        refreshVisible();
    }
}
