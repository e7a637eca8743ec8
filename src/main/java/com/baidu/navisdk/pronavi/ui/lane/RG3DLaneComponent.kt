/*
 * Shows the 3D lane-line view inside the guide car container and keeps it in step with lane data
 * and guide state. The component watches a lane item list and a guide type state from its UI
 * context's view models. Each new list is cached and drawn on a lazily created RG3DLaneLineView.
 * The cached list is drawn again when that view reports a size change or the configuration
 * changes. Guide state 2 turns lane-line display off; any other state may switch the map mode
 * instead.
 */
package com.baidu.navisdk.pronavi.ui.lane

import android.content.res.Configuration
import android.view.View
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.pronavi.data.vm.LaneLineViewModel
import com.baidu.navisdk.pronavi.data.vm.routeguide.GuideStateViewModel
import com.baidu.navisdk.pronavi.ui.base.RGUiModuleGroup
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.ui.routeguide.mapmode.MapModeController
import com.baidu.navisdk.ui.routeguide.model.RouteGuideModelHelper
import com.baidu.navisdk.util.common.LogModule
import androidx.lifecycle.Observer as Observer2

/**
 * 3D车道线视图
 */
class RG3DLaneComponent<C : UiContext>(context: C) : RGUiModuleGroup<C>(context),
    RG3DLaneLineView.OnSizeChangeCallback {

    /**
     * May be null, so every use goes through a safe call and no observer is registered without it.
     */
    val laneViewModel = context.getUiModel(LaneLineViewModel::class.java)

    /**
     * Kept as a field so onDestroy can pass this same observer instance to removeObserver.
     */
    val laneObserver = Observer2<ArrayList<Int>> { onLaneDataChange(it) }

    // 车道线视图
    var lineView: RG3DLaneLineView? = null
        private set

    // 车道线columns
    private var laneItems: ArrayList<Int>? = null

    override fun observeData() {
        laneViewModel?.laneItemsLiveData?.observe(this@RG3DLaneComponent, laneObserver)
        context.getUiModel(GuideStateViewModel::class.java).typeState.observe(this) { onTypeStateChanged(it) }
    }

    fun setLaneLineView(lineView: RG3DLaneLineView?) {
        this.lineView = lineView
    }

    /**
     * Builds the view only on the first call and returns the same instance after that. It
     * registers this component for size callbacks so a resize triggers a redraw.
     */
    override fun createLaneView(mapMode: Int, view: View?): View? {
        if (lineView == null) {
            lineView = RG3DLaneLineView(context.getContext())
            lineView!!.setMOnSizeChangeCallback(this)
        }
        return lineView as RG3DLaneLineView
    }

    override fun onSizeChange(width: Int, height: Int) {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.log(
                tag,
                "onSizeChange==="
            )
        }
        // Redraws with the last cached list, since the new size needs a fresh layout and no new
        // data arrives with it.
        updateLaneLine(laneItems)
    }

    override fun onDestroy() {
        super.onDestroy()
        laneViewModel?.laneItemsSourceLiveData?.removeObserver(laneObserver)
        lineView?.apply {
            onDestroy()
        }
        // Dropping the reference makes a later createLaneView build and register a new view.
        lineView = null
    }

    /**
     * onLaneDataChange()
     * 数据监听
     */
    private fun onLaneDataChange(lineItems: ArrayList<Int>?) {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.log(
                tag,
                "onLaneDataChange===" + lineItems
            )
        }
        // Cached before drawing so later resizes and configuration changes can repeat the draw.
        laneItems = lineItems
        updateLaneLine(lineItems)
    }

    /**
     * updateLaneLine()
     * 更新车道线
     */
    public fun updateLaneLine(lineItems: ArrayList<Int>?) {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.log(
                tag, "updateLaneLine: lineItems size: " + (lineItems?.size) +
                        ", isLaneShow:" + laneViewModel?.isLaneShow
            )
        }
        // A null or empty list only logs and leaves the current drawing in place. A non-empty list
        // is drawn only when isLaneShow is true and a view exists.
        if (lineItems != null && lineItems.size > 0) {
            if (laneViewModel?.isLaneShow == true) {
                val laneData = laneViewModel.laneData.getValue()
                lineView?.updateLaneLine(lineItems, laneData)
            }
        } else {
            if (LogModule.PRO_NAV.isEnabled()) {
                LogModule.PRO_NAV.log(tag, "updateLaneLine: lineItems size is 0")
            }
        }
    }

    /**
     * onTypeStateChanged()
     * 状态监听
     */
    private fun onTypeStateChanged(integer: Int?) {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.log(
                tag,
                "getCurrentTypeState: state = " + integer
            )
        }
        // A null state takes this branch too. For example, state 3 or null may change the map
        // mode, while state 2 hides the lane line.
        if (integer == null || integer != 2) {
            if (laneViewModel?.routeGuideShowing == true
                && RouteGuideModelHelper.getInstance().isEnabled
            ) {
                MapModeController.getInstance().setMapMode(
                    7,
                    true, 2
                )
            }
        } else {
            MapModeController.getInstance().setLaneLineShow(false)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.log(tag, "onConfigurationChanged ===")
        }
        // Repeats the last draw so the view matches the new configuration.
        updateLaneLine(laneItems)
    }

    override fun getTagName(): String {
        return "LaneView3D"
    }

    override fun getContainerId(): Int {
        return R.id.bn_rg_main_guide_car_container
    }
}
