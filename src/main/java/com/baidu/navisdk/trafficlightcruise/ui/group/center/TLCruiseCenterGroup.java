/*
 * Builds the center area of the traffic-light cruise page and sizes its search-back bar, lane-line
 * strip and top spacer for the current device mode. The layout file depends on the orientation
 * type and the context's ICar flag: landscape on an ICar gets the horizontal layout and every
 * other case gets the vertical one. updateLayoutParams runs on create and on each configuration
 * change. It looks up the three views again from contentView and sets their margins and widths
 * from dimension resources and the page width. handleApi answers UPDATE_LANE_LINE by resizing the
 * lane strip according to whether it must sit past the speed view; it passes other requests to the
 * base group.
 */
package com.baidu.navisdk.trafficlightcruise.ui.group.center;

import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.baidumaps.common.util.ScreenUtils;
import com.baidu.navisdk.apicenter.ApiRequest;
import com.baidu.navisdk.apicenter.ApiResult;
import com.baidu.navisdk.cruise.ui.CruiseUiApi;
import com.baidu.navisdk.cruise.ui.group.CruiseGroup;
import com.baidu.navisdk.embed.R;
import com.baidu.navisdk.NavDeviceUtils;
import com.baidu.navisdk.trafficlightcruise.ui.TLCruiseUiContext;
import com.baidu.navisdk.ui.util.UiUtils;
import com.baidu.navisdk.util.common.LogModule;
import com.baidu.navisdk.util.jar.JarUtils;

/**
 * 路口巡航中间区域容器组件
 */
public final class TLCruiseCenterGroup extends CruiseGroup {

    /**
     * Refreshed by each updateLayoutParams call, like the two views below.
     */
    private View searchBackView;

    /**
     * Top placeholder, hidden only in full-screen landscape on an ICar.
     */
    private View emptyTopView;

    /**
     * Also read by handleApi; while it is still null, an UPDATE_LANE_LINE request changes nothing.
     */
    private View laneLineRoot;

    public TLCruiseCenterGroup(TLCruiseUiContext context) {
        super(context);
    }

    @Override
    public View onContentViewCreate(int type, View root) {
        LogModule logModule = LogModule.CRUISE;
        if (logModule.isLoggable()) {
            logModule.e(tag,
                    new StringBuilder().append("onContentViewCreate isLand=")
                    .append(type == Configuration.ORIENTATION_LANDSCAPE).append(" isICar=")
                            .append(((TLCruiseUiContext)context).isICar()).toString());
        }

        View view;
        // For example, a landscape type on a non-ICar device still inflates the vertical layout.
        if (type == Configuration.ORIENTATION_LANDSCAPE
                && ((TLCruiseUiContext)context).isICar()) {
            view = UiUtils.inflate(((TLCruiseUiContext)getContext()).getAndroidContext(),
                    R.layout.nsdk_layout_tl_cruise_center_content_horizontal,
                    null, false);
            // contentView is set here because updateLayoutParams dereferences it without a null
            // check, so it must be assigned before onCreate runs.
            contentView = view;
        } else {
            view = UiUtils.inflate(((TLCruiseUiContext)getContext()).getAndroidContext(),
                    R.layout.nsdk_layout_tl_cruise_center_content_vertical,
                    null, false);
            contentView = view;
        }

        return view;
    }

    @Override
    public String getName() {
        return "CruiseCenterGroup";
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.updateLayoutParams();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        this.updateLayoutParams();
    }

    // 调整搜索返回区、车道线区域的布局参数及顶部占位的显示
    private final void updateLayoutParams() {
        ViewGroup.LayoutParams layoutParams;
        ViewGroup.LayoutParams laneLayoutParams;
        // A layout without one of these ids leaves that field null, and the steps below skip it.
        searchBackView = contentView.findViewById(R.id.tl_cruise_icar_search_back_ly);
        this.emptyTopView = contentView.findViewById(R.id.rr_empty_top_layout);
        this.laneLineRoot = contentView.findViewById(R.id.tl_cruise_lane_line_root);

        if(searchBackView != null){
            layoutParams = searchBackView.getLayoutParams();
        }else{
            layoutParams = null;
        }

        // The instanceof test fails on null. The search bar is resized only on a landscape ICar;
        // in every other mode its params are left as they are.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams
                && ((TLCruiseUiContext)context).isICar() && ((TLCruiseUiContext)context).isLandscape()) {
            // Full screen stretches the bar edge to edge. Otherwise a large screen uses the page
            // width plus a shadow on each side (page 800 px with a 5 px shadow gives 810), and
            // other screens use the fixed left-panel width.
            if (((TLCruiseUiContext)context).isFullScreen()) {
                ((ViewGroup.MarginLayoutParams)layoutParams).leftMargin = 0;
                ((ViewGroup.MarginLayoutParams)layoutParams).rightMargin = 0;
                ((ViewGroup.MarginLayoutParams)layoutParams).width = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                if (NavDeviceUtils.isLargeScreen()) {
                    ((ViewGroup.MarginLayoutParams)layoutParams).width = ScreenUtils.getPageWidth() + 2 * UiUtils.getDimensionPixelSize(R.dimen.nsdk_rg_icar_bg_shadow_5);
                } else {
                    ((ViewGroup.MarginLayoutParams)layoutParams).width = JarUtils.getResources().getDimensionPixelOffset(R.dimen.nsdk_rg_icar_tl_cruise_left_panel_width);
                }

            }
        }

        if(laneLineRoot != null){
            laneLayoutParams = laneLineRoot.getLayoutParams();
        }else{
            laneLayoutParams = null;
        }

        if (laneLayoutParams instanceof ViewGroup.MarginLayoutParams) {
            // The side-panel layout is tested first and wins over the large-screen branch. The
            // strip starts after the speed view and its gap. For example, speed view 100, gap 20
            // and search width 400 give a left margin of 120 and a width of 300.
            if (((TLCruiseUiContext)context).isSidePanelLayout()) {
                ((ViewGroup.MarginLayoutParams)laneLayoutParams).leftMargin = UiUtils.getDimensionPixelSize(R.dimen.nsdk_rg_icar_speed_view_size) + UiUtils.getDimensionPixelSize(R.dimen.nsdk_rg_icar_tl_cruise_speed_margin_left);
                ((ViewGroup.MarginLayoutParams)laneLayoutParams).rightMargin = 0;
                ((ViewGroup.MarginLayoutParams)laneLayoutParams).width = JarUtils.getResources().getDimensionPixelOffset(R.dimen.nsdk_rg_icar_tl_cruise_search_width) - UiUtils.getDimensionPixelSize(R.dimen.nsdk_rg_icar_speed_view_size);
            } else if (((TLCruiseUiContext)context).isICar() && ((TLCruiseUiContext)context).isLandscape() && NavDeviceUtils.isLargeScreen()) {
                // Full screen drops the gap from the left margin, but both sub-branches use the
                // same width. In a mode that matches neither branch, the lane params are left
                // untouched.
                if (((TLCruiseUiContext)context).isFullScreen()) {
                    ((ViewGroup.MarginLayoutParams)laneLayoutParams).leftMargin = UiUtils.getDimensionPixelSize(R.dimen.nsdk_rg_icar_speed_view_size);
                    ((ViewGroup.MarginLayoutParams)laneLayoutParams).rightMargin = 0;
                    ((ViewGroup.MarginLayoutParams)laneLayoutParams).width = ScreenUtils.getPageWidth() - UiUtils.getDimensionPixelSize(R.dimen.nsdk_rg_icar_speed_view_size);
                } else {
                    ((ViewGroup.MarginLayoutParams)laneLayoutParams).leftMargin = UiUtils.getDimensionPixelSize(R.dimen.nsdk_rg_icar_speed_view_size) + UiUtils.getDimensionPixelSize(R.dimen.nsdk_rg_icar_tl_cruise_speed_margin_left);
                    ((ViewGroup.MarginLayoutParams)laneLayoutParams).rightMargin = 0;
                    ((ViewGroup.MarginLayoutParams)laneLayoutParams).width = ScreenUtils.getPageWidth() - UiUtils.getDimensionPixelSize(R.dimen.nsdk_rg_icar_speed_view_size);
                }
            }
        }

        // The spacer is hidden only when all three conditions hold and shown in every other mode.
        if (((TLCruiseUiContext)context).isICar() && ((TLCruiseUiContext)context).isLandscape() && ((TLCruiseUiContext)context).isFullScreen()) {
            if(emptyTopView != null){
                emptyTopView.setVisibility(View.GONE);
            }
        } else {
            if(emptyTopView != null){
                emptyTopView.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public ApiResult handleApi(ApiRequest api) {
        ApiResult result;
        if (api.getApiId() == CruiseUiApi.Api.UPDATE_LANE_LINE.getId()) {
            // paramA asks for the strip to be offset past the speed view; it is false when the
            // request does not carry it.
            boolean offsetBySpeedView = api.getBoolean("paramA", false);
            View lane = this.laneLineRoot;
            ViewGroup.LayoutParams layoutParams;
            if (lane != null) {
                layoutParams = lane.getLayoutParams();
            } else {
                layoutParams = null;
            }

            // Offset case. Each branch sets both margins and the width, so a previous layout
            // leaves no stale value.
            if (offsetBySpeedView && layoutParams instanceof ViewGroup.MarginLayoutParams) {
                if (((TLCruiseUiContext)context).isSidePanelLayout()) {
                    ((ViewGroup.MarginLayoutParams)layoutParams).leftMargin = UiUtils.getDimensionPixelSize(R.dimen.nsdk_rg_icar_speed_view_size) + UiUtils.getDimensionPixelSize(R.dimen.nsdk_rg_icar_tl_cruise_speed_margin_left);
                    ((ViewGroup.MarginLayoutParams)layoutParams).rightMargin = 0;
                    ((ViewGroup.MarginLayoutParams)layoutParams).width = JarUtils.getResources().getDimensionPixelOffset(R.dimen.nsdk_rg_icar_tl_cruise_search_width) - UiUtils.getDimensionPixelSize(R.dimen.nsdk_rg_icar_speed_view_size);
                } else if (((TLCruiseUiContext)context).isICar() && ((TLCruiseUiContext)context).isLandscape() && NavDeviceUtils.isLargeScreen()) {
                    // In full screen the left margin is the speed view size minus one shadow, e.g.
                    // 100 - 5 = 95, so the strip slightly overlaps the speed view's shadow.
                    if (((TLCruiseUiContext)context).isFullScreen()) {
                        ((ViewGroup.MarginLayoutParams)layoutParams).leftMargin = UiUtils.getDimensionPixelSize(R.dimen.nsdk_rg_icar_speed_view_size) - UiUtils.getDimensionPixelSize(R.dimen.nsdk_rg_icar_bg_shadow_5);
                        ((ViewGroup.MarginLayoutParams)layoutParams).rightMargin = 0;
                        ((ViewGroup.MarginLayoutParams)layoutParams).width = ScreenUtils.getPageWidth() - UiUtils.getDimensionPixelSize(R.dimen.nsdk_rg_icar_speed_view_size);
                    } else {
                        ((ViewGroup.MarginLayoutParams)layoutParams).leftMargin = UiUtils.getDimensionPixelSize(R.dimen.nsdk_rg_icar_speed_view_size) + UiUtils.getDimensionPixelSize(R.dimen.nsdk_rg_icar_tl_cruise_speed_margin_left);
                        ((ViewGroup.MarginLayoutParams)layoutParams).rightMargin = 0;
                        ((ViewGroup.MarginLayoutParams)layoutParams).width = ScreenUtils.getPageWidth() - UiUtils.getDimensionPixelSize(R.dimen.nsdk_rg_icar_speed_view_size);
                    }
                }
            } else if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                // Without the offset, the side-panel strip keeps only the gap as its left margin
                // and narrows by two shadows, e.g. 400 - 2 × 5 = 390.
                if (((TLCruiseUiContext)context).isSidePanelLayout()) {
                    ((ViewGroup.MarginLayoutParams)layoutParams).leftMargin = UiUtils.getDimensionPixelSize(R.dimen.nsdk_rg_icar_tl_cruise_speed_margin_left);
                    ((ViewGroup.MarginLayoutParams)layoutParams).rightMargin = 0;
                    ((ViewGroup.MarginLayoutParams)layoutParams).width = JarUtils.getResources().getDimensionPixelOffset(R.dimen.nsdk_rg_icar_tl_cruise_search_width) - UiUtils.getDimensionPixelSize(R.dimen.nsdk_rg_icar_bg_shadow_5) * 2;
                } else if (((TLCruiseUiContext)context).isICar() && ((TLCruiseUiContext)context).isLandscape() && NavDeviceUtils.isLargeScreen()) {
                    // Full screen fills the page width with no margins; otherwise the strip takes
                    // the page width plus a shadow on each side.
                    if (((TLCruiseUiContext)context).isFullScreen()) {
                        ((ViewGroup.MarginLayoutParams)layoutParams).leftMargin = 0;
                        ((ViewGroup.MarginLayoutParams)layoutParams).rightMargin = 0;
                        ((ViewGroup.MarginLayoutParams)layoutParams).width = ScreenUtils.getPageWidth();
                    } else {
                        ((ViewGroup.MarginLayoutParams)layoutParams).leftMargin = UiUtils.getDimensionPixelSize(R.dimen.nsdk_rg_icar_tl_cruise_speed_margin_left);
                        ((ViewGroup.MarginLayoutParams)layoutParams).rightMargin = 0;
                        ((ViewGroup.MarginLayoutParams)layoutParams).width = ScreenUtils.getPageWidth() + 2 * UiUtils.getDimensionPixelSize(R.dimen.nsdk_rg_icar_bg_shadow_5);
                    }
                }
            }

            // A handled lane-line request returns no result object.
            result = null;
        } else {
            // Every other API id is left to the base group.
            result = super.handleApi(api);
        }

        return result;
    }

    @Override
    public ViewGroup getContainerView(int type, View root) {
        // A null root gives a null container, and so does a root that lacks the container id.
        if (root != null) {
            root = root.findViewById(R.id.tl_cruise_center_container);
        } else {
            root = null;
        }

        return (ViewGroup)root;
    }
}
