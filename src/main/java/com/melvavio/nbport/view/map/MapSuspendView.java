/*
 * Floating panel over the map whose entire content comes from the view_map_suspend layout; it adds
 * no behaviour of its own.
 */
package com.melvavio.nbport.view.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.melvavio.nbport.R;

/**
 * Describe: 地图悬浮的View
 */
public class MapSuspendView extends ConstraintLayout {

    public MapSuspendView(Context context) {
        this(context, null);
    }

    public MapSuspendView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapSuspendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //添加View
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With this view as root and attachToRoot true, the inflated content becomes children of
        // this ConstraintLayout.
        inflater.inflate(R.layout.view_map_suspend, this, true);
    }
}
