package com.melvavio.nbport.view.map.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.melvavio.nbport.R;

/**
 * Describe: 缩小View
 */
public class MapZoomDownView extends BaseIconView {
    public ZoomDownClickListener clickListener;

    public MapZoomDownView(Context context) {
        this(context, null);
    }

    public MapZoomDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapZoomDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        // The listener is read at click time, so one set after construction still works. With none
        // set, a click does nothing.
        super(context, attrs, defStyleAttr);
        //设置点击事件
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != clickListener) {
                    clickListener.onZoomDownClick();
                }
            }
        });
    }

    /**
     * Runs inside BaseIconView's constructor, before this class's fields are initialized. The
     * drawable goes on iconView.
     */
    @Override
    public boolean setupIcon() {
        //设置图标
        setIconBackground(R.drawable.icon_zoom_down);
        return true;
    }

    @Override
    public boolean setupBackground() {
        //背景
        setBackgroundResource(R.drawable.bg_map_widget);
        return true;
    }

    public interface ZoomDownClickListener {
        void onZoomDownClick();
    }

    /**
     * A null argument is ignored, so the previous listener stays.
     */
    public void setMapZoomDownClickListener(ZoomDownClickListener listener) {
        if (null != listener)
            clickListener = listener;
    }
}
