// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.speed.speedview.SpeedView (not served): the base of
// the traffic-light cruise speed views, a FrameLayout that shows a speed number in a text view on a background.
package com.baidu.navisdk.speed.speedview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public abstract class SpeedView extends FrameLayout {
    private final boolean icarMode;
    private final Context mContext;
    protected final TextView speedText;

    public SpeedView(boolean icarMode, Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.icarMode = icarMode;
        this.mContext = context;
        speedText = new TextView(context);
        speedText.setGravity(Gravity.CENTER);
        addView(speedText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public boolean isIcarMode() {
        return icarMode;
    }

    public Context getMContext() {
        return mContext;
    }

    public void setSupportNightMode(boolean support) {
    }

    public boolean isCustomStyle() {
        return false;
    }

    public void updateSpeed(int speed) {
        speedText.setText(speed < 0 ? "--" : String.valueOf(speed));
    }
}
