/*
 * Floating navigation panel built only from the view_navi_suspend layout, with no fields or click
 * handling.
 */
package com.melvavio.nbport.view.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.melvavio.nbport.R;

/**
 * Describe: 导航过程的悬浮View
 */
public class NaviSuspendView extends ConstraintLayout {
    public NaviSuspendView(Context context) {
        this(context, null);
    }

    public NaviSuspendView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NaviSuspendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //添加View
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflation attaches the layout's content to this view, which becomes the parent of
        // everything inside view_navi_suspend.
        inflater.inflate(R.layout.view_navi_suspend, this, true);
    }
}
