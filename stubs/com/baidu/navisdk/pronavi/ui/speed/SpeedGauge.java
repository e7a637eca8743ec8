// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.ui.speed.SpeedGauge (not served): the speed
// gauge of the dashboard, built on the SpeedTwoDView stand-in.
package com.baidu.navisdk.pronavi.ui.speed;

import android.util.AttributeSet;

import com.baidu.navisdk.pronavi.ui.base.UiContext;

public abstract class SpeedGauge extends SpeedTwoDView {
    public SpeedGauge(UiContext uiContext, AttributeSet attrs, int defStyleAttr) {
        super(uiContext, attrs, defStyleAttr);
    }
}
