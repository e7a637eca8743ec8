// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.ui.widget.BNFrameLayout (not served): the SDK's plain
// FrameLayout.
package com.baidu.navisdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BNFrameLayout extends FrameLayout {
    public BNFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
