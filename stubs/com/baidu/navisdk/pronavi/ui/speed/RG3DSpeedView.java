// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.ui.speed.RG3DSpeedView (not served; the real one
// draws a 3D speedometer): shows the current speed and the limit ("42 km/h 限速60").
package com.baidu.navisdk.pronavi.ui.speed;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

public class RG3DSpeedView extends TextView {
    private boolean supportAnimator = true;

    public RG3DSpeedView(Context context) {
        super(context);
    }

    public void updateSpeed(int speed, String roadName, int limitedSpeed, boolean aceActive, int textSizePx, int roadStatus,
                            int aceSpeed, int secondarySpeed, int totalSpeed) {
        if (textSizePx > 0) setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
        setText(speed + " km/h" + (limitedSpeed > 0 ? " 限速" + limitedSpeed : ""));
    }

    public void setSupportAnimator(boolean support) {
        supportAnimator = support;
    }

    public void relayout() {
        requestLayout();
    }

    public void refreshStyle() {
        invalidate();
    }
}
