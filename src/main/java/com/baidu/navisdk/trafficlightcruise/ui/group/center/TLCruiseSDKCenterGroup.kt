/*
 * Provides the center panel of the traffic-light cruise screen by inflating its own layout for the
 * center container. Each time the panel is shown or the configuration changes, updateLayout
 * re-reads the child views. It then places the lane-line container beside or below, depending on
 * the context's isSpeedShown flag, and applies padding from the context's viewConfig.
 */
package com.baidu.navisdk.trafficlightcruise.ui.group.center

import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.baidu.navisdk.apicenter.ApiRequest
import com.baidu.navisdk.apicenter.ApiResult
import com.baidu.navisdk.cruise.ui.group.CruiseGroup
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.trafficlightcruise.ui.TLCruiseUiContext
import com.baidu.navisdk.ui.util.UiUtils

class TLCruiseSDKCenterGroup(context: TLCruiseUiContext) : CruiseGroup(context) {

    override fun getName() = "CruiseCenterGroup"

    private var emptyTopView: View? = null
    private var speedContainer: FrameLayout? = null
    private var laneLineContainer: RelativeLayout? = null

    /**
     * The safe call returns null when no parent is given.
     */
    override fun findContainerView(index: Int, parent: View?): ViewGroup? {
        return parent?.findViewById(R.id.tl_cruise_center_container)
    }

    override fun createView(index: Int, parent: View?): View {
        val ctx = frameworkContext
        // Inflated with no root and not attached; contentView must be set here before onShow,
        // because updateLayout reads it.
        contentView = UiUtils.inflate(
            ctx.hostContext,
            R.layout.nsdk_layout_tl_cruise_center_content_sdk,
            null,
            false
        )
        return contentView
    }

    override fun onShow() {
        super.onShow()
        updateLayout()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateLayout()
    }

    override fun handleApi(apiRequest: ApiRequest): ApiResult? {
        return super.handleApi(apiRequest)
    }

    private fun updateLayout() {
        // Views are looked up again on every call instead of being cached in createView.
        emptyTopView = contentView.findViewById(R.id.rr_empty_top_layout)
        speedContainer = contentView.findViewById(R.id.tl_cruise_speed_container)
        laneLineContainer = contentView.findViewById(R.id.tl_cruise_lane_line_container)

        val ctx = frameworkContext
        if (ctx.isSpeedShown) {
            emptyTopView?.visibility = View.GONE
        } else {
            emptyTopView?.visibility = View.VISIBLE
        }
        // The cast assumes the lane-line container's parent is a RelativeLayout.
        val laneContainer = laneLineContainer?.layoutParams as RelativeLayout.LayoutParams
        if (ctx.isSpeedShown) {
            // The same LayoutParams object is reused across calls, so the rule set by the other
            // branch is cleared first.
            laneContainer.removeRule(RelativeLayout.CENTER_HORIZONTAL)
            laneContainer.topMargin = 0
            laneContainer.addRule(RelativeLayout.RIGHT_OF, speedContainer!!.id)
            laneContainer.marginStart = UiUtils.getDimen(R.dimen.nsdk_tl_cruise_speed_margin_left)
        } else {
            // Without speed, the lane lines are centered below the search-back layout, with a top
            // margin.
            laneContainer.removeRule(RelativeLayout.RIGHT_OF)
            laneContainer.marginStart = 0
            laneContainer.addRule(RelativeLayout.BELOW, R.id.tl_cruise_icar_search_back_ly)
            laneContainer.addRule(RelativeLayout.CENTER_HORIZONTAL)
            laneContainer.topMargin = UiUtils.getDimen(R.dimen.nsdk_tl_cruise_lane_line_margin_top)
        }
        // Reassigning the layoutParams makes the view request a new layout with the changed rules.
        laneLineContainer?.layoutParams = laneContainer

        val viewConfig = ctx.viewConfig
        contentView.setPadding(
            viewConfig.leftPadding,
            viewConfig.topPadding,
            viewConfig.rightPadding,
            viewConfig.bottomPadding
        )
    }
}
