/*
 * Floating panel that shows the view_navi_suspend_more layout; every constructor ends in the same
 * inflation and nothing else.
 */
package com.melvavio.nbport.view.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.melvavio.nbport.R;

/**
 * Describe: 导航更多信息的悬浮View
 */
public class NaviSuspendMore extends ConstraintLayout {
    public NaviSuspendMore(Context context) {
        this(context, null);
    }

    public NaviSuspendMore(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NaviSuspendMore(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //添加View
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The inflated views are attached to this ConstraintLayout, since it is passed as root
        // with attachToRoot true.
        inflater.inflate(R.layout.view_navi_suspend_more, this, true);
    }
}
