// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.ui.intervalspeed.IntervalSpeedBaseView (not served): the
// interval-speed (average speed check) panel; the subclass inflates its layout (createView) and makes the two
// speed views, which this base puts into the layout's root: the first shows the current speed
// (getSpeedView(), updated by updateCurSpeed), the second the average over the interval.
package com.baidu.navisdk.pronavi.ui.intervalspeed;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.navisdk.pronavi.data.vm.SpeedViewModel;
import com.baidu.navisdk.pronavi.ui.base.UiContext;
import com.baidu.navisdk.pronavi.ui.speed.base.SpeedBaseView;

public abstract class IntervalSpeedBaseView implements IntervalSpeedView {
    private final UiContext uiContext;
    private View view;
    private SpeedBaseView first;
    private SpeedBaseView second;

    public IntervalSpeedBaseView(UiContext uiContext) {
        this.uiContext = uiContext;
    }

    public UiContext getUiContext() {
        return uiContext;
    }

    public abstract int getLayoutId();

    public abstract int getBackgroundRes();

    public abstract int getViewHeight();

    public abstract View createView(UiContext uiContext, ViewGroup parent);

    public abstract void updateCurSpeed(SpeedViewModel.SpeedData data);

    public abstract SpeedBaseView createCompactSpeedView();

    public abstract SpeedBaseView createTwoDSpeedView();

    public SpeedBaseView getSpeedView() {
        return first;
    }

    public SpeedBaseView getAverageSpeedView() {
        return second;
    }

    /** Inflates the panel into parent (once) and returns it. */
    public View getView(ViewGroup parent) {
        if (view == null) {
            view = createView(uiContext, parent);
            view.setBackgroundResource(getBackgroundRes());
            first = createCompactSpeedView();
            second = createTwoDSpeedView();
            if (view instanceof ViewGroup) {
                ((ViewGroup) view).addView(first);
                ((ViewGroup) view).addView(second);
            }
        }
        return view;
    }

    private int displayMode;

    @Override
    public void updateDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public int getDisplayMode() {
        return displayMode;
    }

    @Override
    public View inflateView(UiContext uiContext, ViewGroup parent, int orientation, com.baidu.navisdk.pronavi.ui.bucket.item.concrete.speed.SpeedItem.SpeedStyle style) {
        return getView(parent);
    }

    @Override
    public void release() {
        if (view != null && view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        view = null;
        first = null;
        second = null;
    }

    /** Shows the average speed over the interval in the second view. */
    public void updateAverageSpeed(int speed, int status) {
        if (second != null) second.updateSpeed(speed, status, 0, 0);
    }
}
