/*
 * Abstract icon button shared by the map widgets. It inflates an icon view and a title view, then
 * lets the subclass supply the icon and panel backgrounds through setupIcon and setupBackground.
 * After that it applies styled attributes from the declaring XML. Subclasses only choose drawables
 * and click behaviour, and the helper methods below skip their work when the icon view is missing.
 */
package com.melvavio.nbport.view.map.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvavio.nbport.R;

import unnamed.IconSetup;
import unnamed.StyleableAttrs;
import unnamed.StringUtils2;

/**
 * Describe: 基础Icon的View
 */
public abstract class BaseIconView extends RelativeLayout implements IconSetup {

    public View iconView; //图标View

    public TextView titleView; //标题

    public BaseIconView(Context context) {
        this(context, null);
    }

    public BaseIconView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //添加View
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_base_icon, this, true);
        //获取View
        iconView = findViewById(R.id.iv_icon);
        titleView = findViewById(R.id.tv_icon);
        //设置图标
        setupIcon();
        //设置背景
        setupBackground();
        //读取自定义属性
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableAttrs.baseIconView);
        if (null != ta) {
            //如果使用方没有设置background，那么就使用自定义属性进行配置
            if (null == getBackground()) {
                int backgroundRes = ta.getResourceId(0, 0);
                if (backgroundRes != 0) {
                    setBackgroundResource(backgroundRes);
                }
            }
            //读取iconView的背景
            int iconBackgroundRes = ta.getResourceId(1, 0);
            // This runs after setupIcon, so a non-zero second attribute replaces the icon drawable
            // the subclass set.
            if (iconBackgroundRes != 0 && null != iconView) {
                iconView.setBackgroundResource(iconBackgroundRes);
            }
            //读取title
            String title = ta.getString(2);
            //是否显示标题
            if (StringUtils2.isNotEmpty(title)) {
                titleView.setText(title);
                titleView.setVisibility(VISIBLE);
            } else {
                // With no title the icon is stretched to fill the view; for example, leaving the
                // title attribute unset gives a GONE title and MATCH_PARENT width and height for
                // iconView.
                titleView.setVisibility(GONE);
                //没有标题时令iconView布满全部
                ViewGroup.LayoutParams params = iconView.getLayoutParams();
                params.width = LayoutParams.MATCH_PARENT;
                params.height = LayoutParams.MATCH_PARENT;
                iconView.setLayoutParams(params);
            }
            //注意释放资源
            ta.recycle();
        }
    }

    //获取iconView
    public View getIconView() {
        return iconView;
    }
    //iconView的背景
    public void setIconBackground(Drawable drawable) {
        if (null != iconView)
            iconView.setBackground(drawable);
    }
    public void setIconBackground(int resId) {
        if (null != iconView)
            iconView.setBackgroundResource(resId);
    }
    //获取iconView是否被选中
    public boolean isIconSelected() {
        if (null != iconView) {
            return iconView.isSelected();
        }
        return false;
    }
    //设置iconView选中状态
    public void setIconViewSelected(boolean selected) {
        if (null != iconView) {
            iconView.setSelected(selected);
        }
    }
}
