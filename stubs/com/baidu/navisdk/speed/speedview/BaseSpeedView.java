// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.speed.speedview.BaseSpeedView (not served): a speed
// view whose subclass names its background (getBackgroundId()), set when the view is attached.
package com.baidu.navisdk.speed.speedview;

import android.content.Context;
import android.util.AttributeSet;

public abstract class BaseSpeedView extends SpeedView {
    public BaseSpeedView(boolean icarMode, Context context, AttributeSet attrs, int defStyleAttr) {
        super(icarMode, context, attrs, defStyleAttr);
    }

    public abstract int getBackgroundId();

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setBackgroundResource(getBackgroundId());
    }
}
