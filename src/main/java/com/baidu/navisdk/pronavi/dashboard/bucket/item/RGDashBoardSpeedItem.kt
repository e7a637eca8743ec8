package com.baidu.navisdk.pronavi.dashboard.bucket.item

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.pronavi.dashboard.speed.DashBoard2DSpeedView
import com.baidu.navisdk.pronavi.dashboard.speed.DashBoardBaseSpeedView
import com.baidu.navisdk.pronavi.data.vm.SpeedViewModel
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.pronavi.ui.bucket.config.BucketConfig2
import com.baidu.navisdk.pronavi.ui.bucket.item.concrete.speed.BaseSpeedItem
import com.baidu.navisdk.pronavi.ui.speed.base.SpeedBaseView
import com.baidu.navisdk.util.common.LogModule

class RGDashBoardSpeedItem(
    uiContext: UiContext,
    itemData: BucketConfig2,
    owner: LifecycleOwner
) : BaseSpeedItem(uiContext, itemData, owner) {

    /**
     * Both speed views start as squares of getSpeedViewSize. onRefreshViewStyle applies that size
     * again whenever the style is refreshed.
     */
    private val speedView by lazy {
        DashBoardBaseSpeedView(uiContext).apply {
            this.layoutParams = FrameLayout.LayoutParams(
                getSpeedViewSize(),
                getSpeedViewSize()
            )
        }
    }

    private val parentSpeedView by lazy {
        DashBoard2DSpeedView(uiContext).apply {
            this.layoutParams = FrameLayout.LayoutParams(
                getSpeedViewSize(),
                getSpeedViewSize()
            )
        }
    }

    override fun getParentViewSize(): Int =
        uiContext.getResourceProvider()
            .getDimensionPixelSize(R.dimen.nsdk_rg_dash_board_2d_speed_parent_view_size)

    override fun getSpeedViewSize(): Int =
        uiContext.getResourceProvider()
            .getDimensionPixelSize(R.dimen.nsdk_rg_dash_board_2d_speed_view_size)

    override fun updateCurCarSpeed(speedData: SpeedViewModel.SpeedData?) {
        val visible = isVisible()
        if (LogModule.PRO_NAV.isLoggable()) {
            LogModule.PRO_NAV.printLog(
                "RGDashBoardSpeedItem",
                "updateCurCarSpeed: $visible, $speedData"
            )
        }
        // Nothing is drawn when the data is null, the item is not visible, or there is no current
        // speed view. The text size is read only when an update really happens.
        speedData?.takeIf { visible && getCurSpeedView() != null }?.let { speedData ->
            val speedTextSize = uiContext.getResourceProvider()
                .getDimensionPixelSize(R.dimen.nsdk_rg_dash_board_2d_speed_text_size)
            getCurSpeedView()?.updateSpeed(
                speedData.getSpeed(),
                speedData.getLimitSpeed(),
                speedTextSize,
                speedData.getSpeedStatus()
            )
        }
    }

    /**
     * Only two conditions apply here: routing must have succeeded and the car must not be yawing.
     * The other hide conditions that the gauge item checks are not applied.
     */
    override fun getVisibility(orientation: Int): Int {
        if (!uiContext.hasCalcRouteOk()) {
            if (LogModule.PRO_NAV.isLoggable()) {
                LogModule.PRO_NAV.printLog(
                    "RGDashBoardSpeedItem",
                    "visibility: not hasCalcRouteOk"
                )
            }
            return View.GONE
        }
        if (uiContext?.isYawing() == true) {
            if (LogModule.PRO_NAV.isLoggable()) {
                LogModule.PRO_NAV.printLog(
                    "RGDashBoardSpeedItem",
                    "visibility: isYawing"
                )
            }
            return View.GONE
        }
        return View.VISIBLE
    }

    override fun onRefreshViewStyle(orientation: Int) {
        super.onRefreshViewStyle(orientation)
        // FrameLayout.LayoutParams is a MarginLayoutParams, so this cast succeeds for the params
        // set at creation. If the params are not margin params, that view is not resized.
        // Assigning the params again makes the view request a new layout.
        val speedViewLp = getSpeedView().layoutParams as? ViewGroup.MarginLayoutParams
        val speedName2dViewLp = getParentSpeedView().layoutParams as? ViewGroup.MarginLayoutParams

        if (speedViewLp != null) {
            speedViewLp.width = getSpeedViewSize()
            speedViewLp.height = getSpeedViewSize()
            getSpeedView().layoutParams = speedViewLp
        }

        if (speedName2dViewLp != null) {
            speedName2dViewLp.width = getSpeedViewSize()
            speedName2dViewLp.height = getSpeedViewSize()
            getParentSpeedView().layoutParams = speedName2dViewLp
        }

        // The outer item view is sized to the parent size, while the inner speed views use the
        // speed view size. This step is skipped when there is no view yet or its params are not
        // margin params.
        val parentViewLp = (getView()?.layoutParams) as? ViewGroup.MarginLayoutParams
        if (parentViewLp != null) {
            parentViewLp.width = getParentViewSize()
            parentViewLp.height = getParentViewSize()
            getView()?.layoutParams = parentViewLp
        }
    }

    /**
     * The spacing is the same for every orientation and style.
     */
    override fun getSpacing(orientation: Int, styleName: Int): Int {
        return uiContext.getResourceProvider()
            .getDimensionPixelSize(R.dimen.navi_dimens_8dp)
    }

    override fun getSpeedView(): SpeedBaseView {
        return speedView
    }

    override fun getParentSpeedView(): SpeedBaseView {
        return parentSpeedView
    }
}
