package com.melvavio.nbport.view.map.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.melvavio.nbport.R;

/**
 * Describe: 小票信息View
 */
public class MapTicketView extends BaseIconView {
    public TicketClickListener clickListener;

    public MapTicketView(Context context) {
        this(context, null);
    }

    public MapTicketView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapTicketView(Context context, AttributeSet attrs, int defStyleAttr) {
        // The listener is read at click time, so one set after construction still works. With none
        // set, a click does nothing.
        super(context, attrs, defStyleAttr);
        //设置点击事件
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != clickListener) {
                    clickListener.onTicketInfoClick();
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
        setIconBackground(R.drawable.icon_ticket);
        return true;
    }

    @Override
    public boolean setupBackground() {
        //背景
        setBackgroundResource(R.drawable.bg_map_widget);
        return true;
    }

    public interface TicketClickListener {
        void onTicketInfoClick();
    }

    /**
     * A null argument is ignored, so the previous listener stays.
     */
    public void setMapTicketClickListener(TicketClickListener listener) {
        if (null != listener)
            clickListener = listener;
    }
}
