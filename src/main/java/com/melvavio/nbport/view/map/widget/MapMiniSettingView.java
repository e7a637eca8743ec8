/*
 * Map widget button showing icon_mini_setting on the bg_map_widget panel. Taps on the whole view
 * are routed through onSettingClick to the listener's onMiniSettingClick.
 */
package com.melvavio.nbport.view.map.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.melvavio.nbport.R;

/**
 * Describe: 微设置View
 */
public class MapMiniSettingView extends BaseIconView {
    /**
     * Null until a non-null value is passed to setMapMiniSettingClickListener; until then
     * onSettingClick does nothing.
     */
    public MiniSettingClickListener clickListener;

    public MapMiniSettingView(Context context) {
        this(context, null);
    }

    public MapMiniSettingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapMiniSettingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //设置点击事件
        setOnClickListener(this::onSettingClick);
    }

    private void onSettingClick(View view) {
        // Copying the field to a local makes the null check and the call use the same reference
        // even if the field changes in between.
        MiniSettingClickListener listener = this.clickListener;
        if (null != listener) {
            listener.onMiniSettingClick();
        }
    }

    @Override
    public boolean setupIcon() {
        //设置图标
        setIconBackground(R.drawable.icon_mini_setting);
        return true;
    }

    /**
     * Runs before attributes are read in the base constructor, so the first styled attribute's
     * background is not used for this view.
     */
    @Override
    public boolean setupBackground() {
        //背景
        setBackgroundResource(R.drawable.bg_map_widget);
        return true;
    }

    public interface MiniSettingClickListener {
        void onMiniSettingClick();
    }

    public void setMapMiniSettingClickListener(MiniSettingClickListener listener) {
        // Passing null leaves the existing listener unchanged.
        if (null != listener)
            clickListener = listener;
    }
}
