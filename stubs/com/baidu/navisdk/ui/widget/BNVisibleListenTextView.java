// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.ui.widget.BNVisibleListenTextView (not served): a
// TextView that tells a listener when its visibility changes.
package com.baidu.navisdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class BNVisibleListenTextView extends TextView {
    public interface OnVisibilityChangeListener {
        void onVisibilityChanged(int visibility);
    }

    private OnVisibilityChangeListener listener;

    public BNVisibleListenTextView(Context context) {
        super(context);
    }

    public BNVisibleListenTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnVisibilityChangeListener(OnVisibilityChangeListener l) {
        listener = l;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (listener != null && changedView == this) listener.onVisibilityChanged(visibility);
    }
}
