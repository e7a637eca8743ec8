// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.laneline.view.LaneLineView (not served): the lane
// guidance view: one cell per lane of the next junction, recommended lanes highlighted, on the background and at
// the sizes the subclass names.
package com.baidu.navisdk.laneline.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.navisdk.api.common.data.laneline.LaneLineData;

import java.util.ArrayList;

public abstract class LaneLineView extends LinearLayout implements ILaneLineView {
    private final boolean isEnterXDAR;

    public LaneLineView(boolean isEnterXDAR, Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.isEnterXDAR = isEnterXDAR;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public boolean isEnterXDAR() { return isEnterXDAR; }

    public abstract boolean isLaneLineEnabled();
    public abstract int getBgResId();
    public abstract int getCurLaneViewCollisionHeight();
    public abstract int getRadius();
    public abstract int getScreenHeight();
    public abstract int getScreenOrientation();
    public abstract int getScreenWidth();
    public abstract int getLaneLineImageWidth(int type);
    public abstract int getLaneLineImageHeight(int type);
    public abstract Drawable getLaneLineDividerDrawable();
    public abstract int getLaneLineViewContainerWidth();
    public abstract int getLaneLineMinHeight(int type);

    @Override
    public void updateLaneLineData(ArrayList<?> lanes, LaneLineData data) {
        removeAllViews();
        if (!isLaneLineEnabled() || lanes == null || lanes.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        setBackgroundResource(getBgResId());
        setMinimumHeight(getLaneLineMinHeight(0));
        int size = lanes.size() <= 4 ? 0 : lanes.size() <= 6 ? 1 : 2;
        setDividerDrawable(getLaneLineDividerDrawable());
        setShowDividers(SHOW_DIVIDER_MIDDLE);
        for (Object lane : lanes) {
            TextView cell = new TextView(getContext());
            cell.setGravity(Gravity.CENTER);
            boolean recommended = lane instanceof LaneLineData.Lane && ((LaneLineData.Lane) lane).recommended;
            cell.setText(lane instanceof LaneLineData.Lane ? ((LaneLineData.Lane) lane).arrow : String.valueOf(lane));
            cell.setTextColor(recommended ? Color.WHITE : Color.GRAY);
            addView(cell, new LayoutParams(getLaneLineImageWidth(size), getLaneLineImageHeight(size)));
        }
    }
}
