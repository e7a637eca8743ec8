/*
 * Dashboard speed-gauge item that gives BaseItem a DashBoardBaseSpeedView gauge and a
 * SmartTrafficSpeedView subview. Both views are built lazily on first access. Its sizes come from
 * dimension resources. In init it subscribes to the car-speed live data and calls refreshView on
 * every change. getVisibility runs a chain of checks, and the gauge is only visible when none of
 * them hides it.
 */
package com.baidu.navisdk.pronavi.dashboard.bucket.item

import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.baidu.navisdk.api.routeguide.RouteGuideRegistry
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.pronavi.dashboard.speed.DashBoardBaseSpeedView
import com.baidu.navisdk.pronavi.dashboard.speed.SmartTrafficSpeedView
import com.baidu.navisdk.pronavi.data.vm.SpeedViewModel
import com.baidu.navisdk.pronavi.data.vm.multiroute.MultiRouteViewModel
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.pronavi.ui.bucket.config.BucketConfig2
import com.baidu.navisdk.pronavi.ui.bucket.item.concrete.ace.BaseItem
import com.baidu.navisdk.pronavi.ui.speed.SpeedGauge
import com.baidu.navisdk.ui.routeguide.mapmode.subview.MapModeSubview
import com.baidu.navisdk.util.common.LogModule

class RGDashBoardSpeedGaugeItem(
    uiContext: UiContext,
    data: BucketConfig2,
    owner: LifecycleOwner
) : BaseItem(uiContext, data, owner) {

    /**
     * Lazy, so it is only constructed on the first getSpeedView call, with a null attribute set
     * and style 0.
     */
    private val speedView by lazy {
        DashBoardBaseSpeedView(
            uiContext, null, 0
        )
    }

    private val subview by lazy {
        SmartTrafficSpeedView(
            uiContext, null, 0
        )
    }

    // Registered after the lazy views, since the observer may be called right away.
    init {
        // If the view model is absent, no observer is registered and speed changes never trigger
        // refreshView. The observer stops with the owner's lifecycle.
        uiContext.getViewModel(SpeedViewModel::class.java)?.let {
            it.getCarSpeedLiveData().observe(owner) {
                refreshView()
            }
        }
    }

    override fun getGreenSpeedHeight(): Int =
        uiContext.getResourceProvider()
            .getDimensionPixelSize(R.dimen.nsdk_rg_dash_board_green_speed_height)

    override fun getGreenSpeedWidth(): Int =
        uiContext.getResourceProvider()
            .getDimensionPixelSize(R.dimen.nsdk_rg_dash_board_green_speed_width)

    override fun get2dSpeedViewSize(): Int =
        uiContext.getResourceProvider()
            .getDimensionPixelSize(R.dimen.nsdk_rg_dash_board_2d_speed_view_size)

    /**
     * Returns the same 8dp dimension whatever orientation and styleName are passed.
     */
    override fun getSpacing(orientation: Int, styleName: Int): Int =
        uiContext.getResourceProvider()
            .getDimensionPixelSize(R.dimen.navi_dimens_8dp)

    /**
     * Checks run in order and the first match returns GONE. The order is: route not calculated,
     * yawing, interval camera present, multi-route tab shown, crossroad green wave, then none of
     * the listed modules showing. For example, a calculated route while yawing returns GONE before
     * the camera check runs.
     */
    override fun getVisibility(ori: Int): Int {
        if (!uiContext.hasCalcRouteOk()) {
            if (LogModule.PRO_NAV.isLoggable()) {
                LogModule.PRO_NAV.printLog(getTag(), "visibility: not hasCalcRouteOk")
            }
            return View.GONE
        }
        if (uiContext?.isYawing() == true) {
            if (LogModule.PRO_NAV.isLoggable()) {
                LogModule.PRO_NAV.printLog(getTag(), "visibility: isYawing")
            }
            return View.GONE
        }
        // Double negative: when hasNoIntervalCamera is false, an interval camera exists, so the
        // gauge is hidden.
        if (!hasNoIntervalCamera()) {
            if (LogModule.PRO_NAV.isLoggable()) {
                LogModule.PRO_NAV.printLog(
                    getTag(), "visibility: hasIntervalCamera"
                )
            }
            return View.GONE
        }
        // A missing view model or an unset value is treated as the tab not showing, so this check
        // does not hide the gauge.
        if (uiContext.getViewModel(
                MultiRouteViewModel::class.java
            )?.getShowTabLiveData()?.value == true
        ) {
            if (LogModule.PRO_NAV.isLoggable()) {
                LogModule.PRO_NAV.printLog(
                    getTag(), "visibility: is show multi route tab"
                )
            }

            return View.GONE
        }
        if (RouteGuideRegistry.GreenWaveManager.getInstance().isInCrossRoadGreenWave()) {
            if (LogModule.PRO_NAV.isLoggable()) {
                LogModule.PRO_NAV.printLog(
                    getTag(), "visibility: is in CrossRoadGreenWave"
                )
            }
            return View.GONE
        }
        // The gauge stays visible only while at least one of SimpleGuide, EnlargeRoadmap or Voice
        // is showing.
        if (uiContext.isAnyModuleShowing(
                "SimpleGuide", "EnlargeRoadmap", "Voice"
            ) == false
        ) {
            return View.GONE
        }

        return View.VISIBLE
    }

    /**
     * Gives a fixed resource size, independent of the speedViewModel passed in.
     */
    override fun getSpeedTextSize(speedViewModel: SpeedViewModel): Int {
        return uiContext.getResourceProvider()
            .getDimensionPixelSize(R.dimen.nsdk_rg_dash_board_green_speed_speed_text_size)
    }

    override fun getSubview(): MapModeSubview {
        return subview
    }

    override fun getSpeedView(): SpeedGauge {
        return speedView
    }
}
