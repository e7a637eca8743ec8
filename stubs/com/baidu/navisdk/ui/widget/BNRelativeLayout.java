// Stand-in for the Baidu navigation SDK's base RelativeLayout (com.baidu.navisdk.ui.widget.BNRelativeLayout).
package com.baidu.navisdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class BNRelativeLayout extends RelativeLayout {
    public BNRelativeLayout(Context context) {
        super(context);
    }

    public BNRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BNRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The screen turned (Configuration.ORIENTATION_*). */
    public void onOrientationChanged(int orientation) {
    }
}
