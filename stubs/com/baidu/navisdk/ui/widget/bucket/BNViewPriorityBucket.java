// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.ui.widget.bucket.BNViewPriorityBucket (not served):
// a row of the guidance screen's buttons ("bucket") filled from its start or its end by priority.
package com.baidu.navisdk.ui.widget.bucket;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class BNViewPriorityBucket extends LinearLayout {

    public enum ItemLocation {
        START, END
    }

    public BNViewPriorityBucket(Context context) {
        this(context, null);
    }

    public BNViewPriorityBucket(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Adds a button at the start or the end of the row. */
    public void addItem(View view, ItemLocation location) {
        if (location == ItemLocation.START) addView(view, 0);
        else addView(view);
    }
}
