/*
 * Floating panel whose whole content is the view_navi_suspend_left layout, inflated once in the
 * constructor; it holds no state or callbacks.
 */
package com.melvavio.nbport.view.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.melvavio.nbport.R;

/**
 * Describe: 吊车信息的悬浮View
 */
public class NaviSuspendLiftView extends ConstraintLayout {

    public NaviSuspendLiftView(Context context) {
        this(context, null);
    }

    public NaviSuspendLiftView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NaviSuspendLiftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //添加View
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Because attachToRoot is true, the layout's views are added as children of this view.
        inflater.inflate(R.layout.view_navi_suspend_left, this, true);
    }
}
