/*
 * Drives the indoor-parking bottom panel from an integer floor state published by
 * RGIndoorParkBottomVm. On each state, observeViewModel first creates the IndoorParkView lazily
 * through initViewIfNeeded. It then either switches what the view shows or, for states 5 and 9,
 * releases and drops the view. States 5 and 8 also send requests by name through the API center to
 * other components. User input flows back through the floor listener and the panel click listener,
 * which both call into the same view model, so the view model is the only state shared between the
 * view and this component.
 */
package com.baidu.navisdk.pronavi.ui.indoor

import android.view.View
import android.view.ViewGroup
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.pronavi.data.vm.indoorpark.RGIndoorParkBottomVm
import com.baidu.navisdk.pronavi.logic.service.indoorpark.IndoorParkService2
import com.baidu.navisdk.pronavi.ui.base.RGUiModuleGroup
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.pronavi.util.ProNaviUtil
import com.baidu.navisdk.ui.routeguide.control.DoubleClickChecker
import com.baidu.navisdk.ui.routeguide.control.RouteGuideControl
import com.baidu.navisdk.ui.routeguide.mapmode.MapModeController
import com.baidu.navisdk.ui.routeguide.mapmode.subview.indoorpark.IndoorParkCallbacks
import com.baidu.navisdk.ui.routeguide.mapmode.subview.indoorpark.IndoorParkListener
import com.baidu.navisdk.ui.routeguide.mapmode.subview.indoorpark.IndoorParkView
import com.baidu.navisdk.ui.routeguide.mapmode.subview.indoorpark.IndoorParkViewImpl
import com.baidu.navisdk.ui.routeguide.RouteGuideHub
import com.baidu.navisdk.util.common.LogModule
import com.baidu.navisdk.util.common.LogUtil
import com.baidu.navisdk.util.statistic.userop.UserOpStatistics
import androidx.lifecycle.Observer as Observer2

/**
 * @Description: 室内停车场
 */
class RGIndoorParkComponent<C : UiContext>(context: C) : RGUiModuleGroup<C>(context) {

    /**
     * Resolved on first use from the context and may be null, so every call through it is
     * null-safe and is silently skipped when absent.
     */
    private val viewModel by lazy { context.getViewModel(RGIndoorParkBottomVm::class.java) }


    /**
     * Null until a state other than 5 or 9 arrives, and reset to null after release and dismiss,
     * so a later state builds a fresh view.
     */
    private var indoorParkView: IndoorParkView? = null


    /**
     * Attached to the view only when state 2 is shown; it reports a user operation to route
     * guidance before asking the view model to switch to the tapped floor.
     */
    private val floorClickListener : IndoorParkCallbacks.FloorClickListener = IndoorParkCallbacks.FloorClickListener { floorId ->
        if (LogModule.PRO_NAV.isLoggable()) {
            LogModule.PRO_NAV.e(tag, "FloorClickListener-> floorId=$floorId")
        }

        RouteGuideControl.getInstance().onUserOperation()
        viewModel?.switchFloor(floorId)
    }

   private val indoorParkListener: IndoorParkListener = object : IndoorParkListener {
        override fun onClick() {
            UserOpStatistics.getInstance().add("3.v.a", "1", "2", null)
            // The quit flag is the inverse of whether the service says navigation should continue
            // for the current navigation data, e.g. continue true gives quitNavi false.
            val quitNavi: Boolean = !IndoorParkService2.shouldContinueNavi(RouteGuideHub.getInstance().getNaviData())
            if (LogModule.PRO_NAV.isLoggable()) {
                LogModule.PRO_NAV.e(
                    "RGIndoorParkVM",
                    "onClick quitNavi = $quitNavi"
                )
            }
            // The statistic and the computed flag are recorded before this check, so a fast second
            // click is counted but does not reach quitNavi.
            if (DoubleClickChecker.isFastDoubleClick()) {
                return
            }
            viewModel?.quitNavi(quitNavi)
        }

    }




    override fun getComponentName() = "IndoorParkComponent"

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel?.getFloorState()?.observe(
            this,
            Observer2 { state ->
                if (LogModule.PRO_NAV.isLoggable()) {
                    LogModule.PRO_NAV.e(this.tag, "indoor park component change : $state ")
                }

                // A null state is ignored before any view is created.
                state?:return@Observer2

                // Must run before the when block: states 1, 2, 3, 4, 6 and 7 dereference the view
                // with !! and depend on it having been created here.
                initViewIfNeeded(state)
                when (state) {
                    1 -> {
                        val bottomData = viewModel?.getBottomData()
                        LogModule.PRO_NAV.e(
                            tag, "indoor park component change : $bottomData" +
                                    " $indoorParkView "
                        )
                        // bottomData is also force-unwrapped, so the view model needs bottom data
                        // ready whenever it emits state 1; the same holds for states 4 and 6.
                        indoorParkView!!.showNormal(
                            bottomData!!.title,
                            bottomData.mainTxt
                        )
                    }
                    2 -> {
                        val tips = viewModel?.getRouteTips()
                        indoorParkView!!.showRouteTips(tips?.first ?: false, tips?.second)
                        indoorParkView!!.setFloorClickListener(floorClickListener)
                    }
                    3 -> {
                        indoorParkView!!.showParkState()
                    }
                    4 -> {
                        val bottomData = viewModel?.getBottomData()
                        indoorParkView!!.showArrived(
                            bottomData!!.title,
                            bottomData.mainTxt
                        )
                    }

                    5 -> {
                        // Asks the component registered as RGSettingPageComponent to run action
                        // 10002 before the view is torn down; if no such component is returned,
                        // the call is skipped.
                        val component =
                            context.getApiCenter().newRequest("RGSettingPageComponent")
                        val groupSubView = component?.action(10002)
                        groupSubView?.call()

                        // When no view exists the teardown is skipped; release comes before
                        // dismiss, and the field is cleared so initViewIfNeeded can build a new
                        // view later.
                        indoorParkView ?: return@Observer2
                        indoorParkView?.release()//清理资源
                        indoorParkView?.dismiss()
                        indoorParkView = null
                    }
                    7 -> {
                        indoorParkView!!.showStallAddress(viewModel?.getStallAddress())
                    }

                    6 -> {
                        val bottomData = viewModel?.getBottomData()
                        LogModule.PRO_NAV.e(
                            tag, "indoor park component change : $bottomData" +
                                    " $indoorParkView "
                        )
                        indoorParkView!!.showRouteStart(
                            bottomData!!.title,
                            bottomData.mainTxt
                        )
                    }

                    8 -> {
                        // Hands the destination node to the component named
                        // IndoorParkMoreStallComponent under action 10001, which
                        // RGIndoorParkMoreStallCardComponent handles by showing the more-stall
                        // card.
                        val parkModuleGroup = context.getApiCenter().newRequest(
                            "IndoorParkMoreStallComponent"
                        )
                        val moreStallApi =
                            parkModuleGroup?.action(10001)
                        val moreStallService =
                            moreStallApi?.param(viewModel?.getEndNode())
                        moreStallService?.call()
                    }
                    9 -> {
                        // Same teardown as state 5, but without the settings-page request.
                        indoorParkView?.let {
                            it.release()//清理资源
                            it.dismiss()
                            indoorParkView = null
                        }
                    }


                }
            }
        )
    }

    private fun initViewIfNeeded(status: Int) {
        if (LogModule.PRO_NAV.isLoggable()) {
            LogModule.PRO_NAV.e(tag, "initIndoorParkViewIfNeed: $status")
        }
        // 5 和 9 时不创建view
        if (indoorParkView == null && status != 5 && status != 9){
            initIndoorParkView()
        }

    }

    /**
     * 用来初始化需要的view
     */
    private fun initIndoorParkView() {
        if (LogUtil.LOGGABLE) {
            LogUtil.e("indoorPark", "initIndoorParkView-> isOrientationPortrait")
        }
        // 创建view并获取view实例
        indoorParkView = IndoorParkViewImpl(
            RouteGuideHub.getInstance().getActivity(),
            if (isPortrait(context.getOrientation())) MapModeController.getInstance().getRootView()
                .findViewById<View>(R.id.bnav_rg_indoor_park_container) as? ViewGroup else null,
            indoorParkListener,
            context
        )
    }

    private fun isPortrait(orientation: Int): Boolean {
        // Portrait if either the UI context reports orientation 1 or the global pro-navigation
        // portrait mode is on.
        return orientation == 1 || ProNaviUtil.isPortraitMode()
    }
}
