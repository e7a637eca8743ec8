// Stand-in for the Baidu navigation SDK's divider between route tabs (com.baidu.navisdk.routetab.view.
// MultiTabLineView): a thin grey vertical line.
package com.baidu.navisdk.routetab.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class MultiTabLineView extends View {
    public MultiTabLineView(Context context) {
        this(context, null);
    }

    public MultiTabLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.parseColor("#FFE0E0E0"));
    }
}
