// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.ui.speed.SpeedGauge (not served): the speed
// gauge of the dashboard, built on the SpeedTwoDView stand-in; on its own it shows the speed as text.
package com.baidu.navisdk.pronavi.ui.speed;

import android.util.AttributeSet;

import com.baidu.navisdk.pronavi.ui.base.UiContext;

public class SpeedGauge extends SpeedTwoDView {
    public SpeedGauge(UiContext uiContext, AttributeSet attrs, int defStyleAttr) {
        super(uiContext, attrs, defStyleAttr);
    }

    public SpeedGauge(UiContext uiContext) {
        this(uiContext, null, 0);
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public int getSpeedBackground(boolean isDayMode) {
        return 0;
    }

    /** A plain gauge: the speed's text only. */
    @Override
    public void initView(UiContext uiContext) {
        android.widget.TextView text = new android.widget.TextView(uiContext.getContext());
        text.setId(com.baidu.navisdk.embed.R.id.bnav_rg_speed_text);
        addView(text);
    }
}
