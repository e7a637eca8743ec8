package com.melvavio.nbport.ui.swipemenu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import unnamed.ItemRegistry;

/**
 * 支持侧滑菜单的列表：菜单项点击回调给 OnMenuItemClickListener
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, ItemRegistry menu, int index);
    }

    public OnMenuItemClickListener menuItemClickListener;

    public SwipeMenuListView(Context context) {
        super(context);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }
}
