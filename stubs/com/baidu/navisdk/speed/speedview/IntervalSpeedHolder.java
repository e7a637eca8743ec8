// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.speed.speedview.IntervalSpeedHolder (not served): the
// interval-speed (average speed camera) view; it holds the inner speed view that its subclass makes
// (getSpeedView()), on the background that getBackgroundId() names, and shows the remaining distance.
package com.baidu.navisdk.speed.speedview;

import android.content.Context;
import android.util.AttributeSet;

public abstract class IntervalSpeedHolder extends SpeedView {
    private SpeedView inner;

    public IntervalSpeedHolder(boolean icarMode, Context context, AttributeSet attrs, int defStyleAttr) {
        super(icarMode, context, attrs, defStyleAttr);
    }

    public abstract SpeedView getSpeedView();

    public abstract int getBackgroundId();

    public SpeedView getInnerSpeedView() {
        if (inner == null) {
            inner = getSpeedView();
            addView(inner);
        }
        return inner;
    }

    /** Shows the average speed so far (in the inner view) and the limit of the interval. */
    public void updateIntervalSpeed(int averageSpeed, int limitSpeed) {
        getInnerSpeedView().updateSpeed(averageSpeed);
        speedText.setText(String.valueOf(limitSpeed));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setBackgroundResource(getBackgroundId());
        getInnerSpeedView();
    }
}
