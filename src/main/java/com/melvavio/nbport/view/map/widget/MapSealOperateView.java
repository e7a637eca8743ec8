package com.melvavio.nbport.view.map.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.melvavio.nbport.R;

/**
 * Describe: 施封View
 */
public class MapSealOperateView extends BaseIconView {
    public SealOperateClickListener clickListener;

    public MapSealOperateView(Context context) {
        this(context, null);
    }

    public MapSealOperateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapSealOperateView(Context context, AttributeSet attrs, int defStyleAttr) {
        // The listener is read at click time, so one set after construction still works. With none
        // set, a click does nothing.
        super(context, attrs, defStyleAttr);
        //设置点击事件
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != clickListener) {
                    clickListener.onSealOperateClick();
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
        setIconBackground(R.drawable.icon_seal_operate);
        return true;
    }

    @Override
    public boolean setupBackground() {
        //背景
        setBackgroundResource(R.drawable.bg_map_widget);
        return true;
    }

    public interface SealOperateClickListener {
        void onSealOperateClick();
    }

    /**
     * A null argument is ignored, so the previous listener stays.
     */
    public void setSealOperateClickListener(SealOperateClickListener listener) {
        if (null != listener)
            clickListener = listener;
    }
}
