// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.speed.speedview.CommonSpeedView (not served): the
// current-speed view; its background (getSpeedBackgroundId) changes when the speed is over the limit.
package com.baidu.navisdk.speed.speedview;

import android.content.Context;
import android.util.AttributeSet;

public class CommonSpeedView extends SpeedView {
    private boolean overSpeed;

    public CommonSpeedView(boolean icarMode, Context context, AttributeSet attrs, int defStyleAttr) {
        super(icarMode, context, attrs, defStyleAttr);
    }

    public int getSpeedBackgroundId(boolean overSpeed) {
        return 0;
    }

    public void setOverSpeed(boolean overSpeed) {
        this.overSpeed = overSpeed;
        int bg = getSpeedBackgroundId(overSpeed);
        if (bg != 0) setBackgroundResource(bg);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setOverSpeed(overSpeed);
    }
}
