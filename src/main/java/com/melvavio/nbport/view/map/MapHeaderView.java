/*
 * Top bar for the map screen. It inflates its layout into itself and keeps the user icon and the
 * search box. It then registers itself as the click handler of each direct child of the inflated
 * root. A click on either of those two views is passed to the one MapHeaderViewClickListener, if
 * one is set, and clicks on other children are ignored.
 */
package com.melvavio.nbport.view.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melvavio.nbport.R;

/**
 * Describe: 地图顶部View
 */
public class MapHeaderView extends RelativeLayout implements View.OnClickListener {
    public ImageView userIcon; //用户图标
    public EditText searchView; //搜索View
    /**
     * Stays null until a non-null listener is passed to setOnMapHeaderViewClickListener, and while
     * it is null onClick returns at once.
     */
    public MapHeaderViewClickListener clickListener;

    public interface MapHeaderViewClickListener {
        //用户图标被点击
        void onUserClick();
        //输入框被点击
        void onSearchClick();
    }

    public MapHeaderView(Context context) {
        this(context, null);
    }

    public MapHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //添加View
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The inflate must come before bindViews and bindClickListeners, because both of them look
        // up the inflated children.
        inflater.inflate(R.layout.view_map_header, this, true);
        //绑定View
        bindViews();
        //绑定点击监听
        bindClickListeners();
    }

    public final void bindViews() {
        userIcon = findViewById(R.id.iv_user);
        searchView = findViewById(R.id.tv_search);
    }

    public final void bindClickListeners() {
        //给子View添加点击监听
        View view = getChildAt(0);
        // Only direct children of the first child get the handler, so views nested deeper are not
        // wired, and if the first child is not a ViewGroup no child is wired.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            int childNum = group.getChildCount();
            for (int index = 0; index < childNum; index += 1) {
                group.getChildAt(index).setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The field is copied to a local, so the null check and the call use the same reference.
        MapHeaderViewClickListener listener = this.clickListener;
        if (listener == null) {
            return;
        }
        // Views are matched by identity, so only the exact views found by bindViews trigger a
        // callback.
        if (view == userIcon) {
            //说明用户图标被点击
            listener.onUserClick();
        } else if (view == searchView) {
            //说明搜索框被点击
            listener.onSearchClick();
        }
    }

    //设置点击监听
    public void setOnMapHeaderViewClickListener(MapHeaderViewClickListener listener) {
        if (listener != null) {
            this.clickListener = listener;
        }
    }
}
