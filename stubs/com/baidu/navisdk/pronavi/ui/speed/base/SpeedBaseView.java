// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.ui.speed.base.SpeedBaseView (not served): the
// common base of the guidance screen's speed views; updateSpeed shows the speed in the layout's
// bnav_rg_speed_text, at the given text size when one is given.
package com.baidu.navisdk.pronavi.ui.speed.base;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.navisdk.embed.R;

public abstract class SpeedBaseView extends FrameLayout {
    private int speedStatus;

    public SpeedBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void updateSpeed(int speed, int status, int textSize, int level) {
        TextView text = findViewById(R.id.bnav_rg_speed_text);
        if (text != null) {
            text.setText(speed < 0 ? "--" : String.valueOf(speed));
            if (textSize > 0) text.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        speedStatus = status;
    }

    public int getSpeedStatus() {
        return speedStatus;
    }

    private boolean supportAnimator = true;

    public void setSupportAnimator(boolean support) {
        supportAnimator = support;
    }

    public void resetLayout() {
        requestLayout();
    }

    /** The speed with the limit and, when over it, the state and words that say so. */
    public void updateSpeed(int curSpeed, int limitSpeed, int overSpeedState, String speedDesc) {
        updateSpeed(curSpeed, overSpeedState, 0, 0);
    }
}
