/*
 * Lane line view for the dashboard: it overrides the base view's metrics with dashboard
 * dimensions, takes screen size from the map controller and orientation from the dashboard UI
 * context. Lane images come in three sizes chosen by type, and the container width leaves room on
 * both sides for the interval speed views.
 */
package com.baidu.navisdk.pronavi.dashboard.bucket.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.embed.R;
import com.baidu.navisdk.laneline.view.LaneLineView;
import com.baidu.navisdk.pronavi.dashboard.uiframe.DashBoardUiContext;
import com.baidu.navisdk.util.jar.JarUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * DashBoardLaneLineView作用：创建车道线
 */
public final class DashBoardLaneLineView extends LaneLineView {
    private final DashBoardUiContext uiContext;

    /**
     * Default-argument constructor: bit 0x2 of mask sets isEnterXDAR to false, 0x8 sets attrs to
     * null and 0x10 sets defStyleAttr to 0; for example mask 0x18 keeps the given flag but drops
     * attrs and style.
     */
    public /* synthetic */ DashBoardLaneLineView(DashBoardUiContext uiContext, boolean isEnterXDAR, Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(uiContext, (mask & 2) != 0 ? false : isEnterXDAR, context, (mask & 8) != 0 ? null : attrs, (mask & 0x10) != 0 ? 0 : defStyleAttr);
    }

    public DashBoardLaneLineView(DashBoardUiContext uiContext, boolean isEnterXDAR, Context context, AttributeSet attrs, int defStyleAttr) {
        super(isEnterXDAR, context, attrs, defStyleAttr);
        this.uiContext = uiContext;
    }

    /**
     * Always enabled, with no check of settings or state.
     */
    @Override
    public boolean isLaneLineEnabled() {
        return true;
    }
    // bg资源
    @Override
    public int getBgResId() {
        return R.drawable.bnav_dash_board_tl_cruise_lane_line_bg;
    }
    // curLaneViewCollisionHeight
    @Override
    public int getCurLaneViewCollisionHeight() {
        // 60dp, the same value the minimum height below returns.
        return JarUtils.getResources().getDimensionPixelOffset(R.dimen.navi_dimens_60dp);
    }

    // radius
    @Override
    public int getRadius() {
        return JarUtils.getResources().getDimensionPixelOffset(R.dimen.navi_dimens_12dp);
    }
    // screenHeigh
    @Override
    public int getScreenHeight() {
        // Width and height come from the map controller rather than from this view's own measured
        // size.
        BNMapController instance = BNMapController.getInstance();
        return instance.getScreenHeight();
    }
    // screenOrientation
    @Override
    public int getScreenOrientation() {
        Configuration configuration = uiContext.getContext().getResources().getConfiguration();
        return configuration.orientation;
    }
    // screenWidth
    @Override
    public int getScreenWidth() {
        BNMapController instance = BNMapController.getInstance();
        return instance.getScreenWidth();
    }
    // laneLineItemWidth
    @Override
    public int getLaneLineImageWidth(int type) {
        // Type 0 gives the big width, 1 the medium, and any other value, negatives included, the
        // small one; the height method below maps types the same way.
        return type != 0 ? type != 1 ? JarUtils.getResources().getDimensionPixelOffset(R.dimen.nsdk_rg_lane_line_image_width_small) : JarUtils.getResources().getDimensionPixelOffset(R.dimen.nsdk_rg_lane_line_image_width_medium) : JarUtils.getResources().getDimensionPixelOffset(R.dimen.nsdk_rg_lane_line_image_width_big);
    }
    // laneLineItemHeight
    @Override
    public int getLaneLineImageHeight(int type) {
        return type != 0 ? type != 1 ? JarUtils.getResources().getDimensionPixelOffset(R.dimen.nsdk_rg_lane_line_image_height_small) : JarUtils.getResources().getDimensionPixelOffset(R.dimen.nsdk_rg_lane_line_image_height_medium) : JarUtils.getResources().getDimensionPixelOffset(R.dimen.nsdk_rg_lane_line_image_height_big);
    }
    // laneLineDivider
    @Override
    public Drawable getLaneLineDividerDrawable() {
        Drawable dashLine;
        try {
            // If loading the dotted divider throws, a plain grey color drawable is returned
            // instead, so a failed load still yields a drawable.
            dashLine = JarUtils.getResources().getDrawable(R.drawable.nsdk_ic_lane_dotted_line);
        } catch (Throwable e) {
            dashLine = new ColorDrawable(Color.parseColor("#77797A"));
        }
        return dashLine;
    }
    // laneLineViewContainerWidth
    @Override
    public int getLaneLineViewContainerWidth() {
        // Screen width minus twice the interval speed view width plus 12dp, one share per side:
        // with a 1080px screen, a 200px view and a 36px margin, 1080 - (200 + 36) * 2 = 608.
        return BNMapController.getInstance().getScreenWidth() - (JarUtils.getResources().getDimensionPixelOffset(R.dimen.nsdk_rg_dash_board_interval_speed_view_width) + JarUtils.getResources().getDimensionPixelOffset(R.dimen.navi_dimens_12dp)) * 2;
    }
    @Override
    public int getLaneLineMinHeight(int type) {
        return JarUtils.getResources().getDimensionPixelOffset(R.dimen.navi_dimens_60dp);
    }

    public final DashBoardUiContext getUiContext() {
        return uiContext;
    }

}
