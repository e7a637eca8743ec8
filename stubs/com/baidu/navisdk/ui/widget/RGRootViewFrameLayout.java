// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.ui.widget.RGRootViewFrameLayout (not served): the root
// that holds the guidance view, a plain FrameLayout.
package com.baidu.navisdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RGRootViewFrameLayout extends FrameLayout {
    public RGRootViewFrameLayout(Context context) {
        super(context);
    }

    public RGRootViewFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addOnGlobalLayoutListener(android.view.ViewTreeObserver.OnGlobalLayoutListener listener) {
        getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }
}
