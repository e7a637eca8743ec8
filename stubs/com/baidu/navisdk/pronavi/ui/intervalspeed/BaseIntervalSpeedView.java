// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.ui.intervalspeed.BaseIntervalSpeedView (not served): the
// interval-speed (average speed check) panel; the subclass inflates its layout (createView) and makes the two
// speed views, which this base puts into the layout's root: the first shows the current speed
// (getMainSpeedView(), updated by updateCurSpeed), the second the average over the interval.
package com.baidu.navisdk.pronavi.ui.intervalspeed;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.navisdk.pronavi.data.vm.SpeedViewModel;
import com.baidu.navisdk.pronavi.ui.base.UiContext;
import com.baidu.navisdk.pronavi.ui.speed.base.SpeedBaseView;

public abstract class BaseIntervalSpeedView implements IIntervalSpeedView {
    private final UiContext uiContext;
    private View view;
    private SpeedBaseView first;
    private SpeedBaseView second;

    public BaseIntervalSpeedView(UiContext uiContext) {
        this.uiContext = uiContext;
    }

    public UiContext getUiContext() {
        return uiContext;
    }

    public abstract int getLayoutId();

    public abstract int getBackgroundResId();

    public abstract int getViewHeight();

    public abstract View createView(UiContext uiContext, ViewGroup parent);

    public abstract void updateCurSpeed(SpeedViewModel.SpeedInfo data);

    public abstract SpeedBaseView createMainSpeedView();

    public abstract SpeedBaseView createSecondarySpeedView();

    public SpeedBaseView getMainSpeedView() {
        return first;
    }

    public SpeedBaseView getAverageSpeedView() {
        return second;
    }

    /** Inflates the panel into parent (once) and returns it. */
    public View getView(ViewGroup parent) {
        if (view == null) {
            view = createView(uiContext, parent);
            view.setBackgroundResource(getBackgroundResId());
            first = createMainSpeedView();
            second = createSecondarySpeedView();
            if (view instanceof ViewGroup) {
                ((ViewGroup) view).addView(first);
                ((ViewGroup) view).addView(second);
            }
        }
        return view;
    }

    private int screenMode;

    @Override
    public void hide() {
        if (view != null) view.setVisibility(View.GONE);
    }

    @Override
    public void setScreenMode(int screenMode) {
        this.screenMode = screenMode;
    }

    public int getScreenMode() {
        return screenMode;
    }

    @Override
    public View createView(UiContext uiContext, ViewGroup parent, int orientation, com.baidu.navisdk.pronavi.ui.bucket.item.concrete.speed.SpeedStyleProvider.SpeedStyle style) {
        View v = getView(parent);
        v.setVisibility(View.VISIBLE);
        return v;
    }

    /** Shows the average speed over the interval in the second view. */
    public void updateAverageSpeed(int speed, int status) {
        if (second != null) second.updateSpeed(speed, status, 0, 0);
    }
}
