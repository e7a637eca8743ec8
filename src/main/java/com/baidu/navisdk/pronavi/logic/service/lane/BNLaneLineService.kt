/*
 * Drives lane line guidance: lane data from the GreenWaveManager API flows through LaneController
 * into LaneLineModel and out to the context's lane line display. Hiding goes through
 * handleSimulateHide, which clears the model and controller and posts a worker task that hides a
 * map view. Each new lane update cancels such a task if it is still queued. Hides are triggered by
 * lane hide callbacks, road changes, route plan IDs 2 and 18, and certain subscribed route guide
 * messages. The nested listener classes reach the service's private members through companion
 * helpers.
 */
package com.baidu.navisdk.pronavi.logic.service.lane

import android.os.Bundle
import android.os.Message
import com.baidu.navisdk.api.common.data.laneline.LaneLineData
import com.baidu.navisdk.api.common.data.laneline.RGLineItem
import com.baidu.navisdk.api.routeguide.RouteGuideRegistry
import com.baidu.navisdk.api.routeguide.laneline.interfaces.LaneLineCallback
import com.baidu.navisdk.api.routeguide.roadchange.RoadChangeCallback
import com.baidu.navisdk.comapi.routeguide.BNRouteGuider
import com.baidu.navisdk.comapi.routeplan.v2.RoutePlanInfo
import com.baidu.navisdk.comapi.routeplan.v2.RoutePlanListener
import com.baidu.navisdk.pronavi.data.model.LaneLineModel
import com.baidu.navisdk.pronavi.impl.LaneLineDisplay
import com.baidu.navisdk.pronavi.logic.base.LogicContext
import com.baidu.navisdk.pronavi.logic.base.RGBaseLogicService
import com.baidu.navisdk.ui.routeguide.control.RGLaneLineController
import com.baidu.navisdk.ui.routeguide.mapmode.MapModeController
import com.baidu.navisdk.util.common.LogModule
import com.baidu.navisdk.util.common.LogUtil
import com.baidu.navisdk.util.worker.lite.LiteWorkerTask
import com.baidu.navisdk.util.worker.lite.TaskScheduler

/**
 * Lane line logic service.
 * 车道信息
 */
class BNLaneLineService<C : LogicContext>(context: C) : RGBaseLogicService<C>(context) {

    /**
     * Read eagerly at construction. It must stay declared above laneController, which is built
     * from it in declaration order.
     */
    private val laneModel: LaneLineModel = this.context.getModel(LaneLineModel::class.java)

    private val laneController: LaneController = LaneController(laneModel)

    private val laneLineListener: LaneLineCallback by lazy {
        LaneLineListener(this)
    }

    private val laneRoadChangeListener: RoadChangeCallback by lazy {
        LaneRoadChangeListener(this)
    }

    /**
     * A single task instance is posted by handleSimulateHide and cancelled by LaneLineListener, so
     * the cancel call targets the same object that was queued.
     */
    private val hideLaneLineTask: LiteWorkerTask by lazy {
        HideLaneLineTask()
    }

    override fun onCreate() {
        // Listeners are added before super.onCreate() runs, while onDestroy calls super first and
        // removes them afterwards.
        RouteGuideRegistry.GreenWaveManager.api.addLaneLineListener(laneLineListener)
        RouteGuideRegistry.GreenWaveManager.api.addRoadChangeListener(laneRoadChangeListener)
        super.onCreate()
    }

    override fun onDestroy() {
        super.onDestroy()
        RouteGuideRegistry.GreenWaveManager.api.removeLaneLineListener(laneLineListener)
        RouteGuideRegistry.GreenWaveManager.api.removeRoadChangeListener(laneRoadChangeListener)
        // After unregistering, this clears the controller and marks any current lane line as
        // hidden and invalid, so the model keeps nothing displayable; a null value is skipped.
        laneController.reset()
        val laneLine = laneModel.laneLine.value
        if (laneLine != null) {
            laneLine.setShow(false)
            laneLine.setValid(false)
        }
        laneModel.setEnabled(false)
    }

    override fun handleRouteGuideMsg(msg: Message) {
        super.handleRouteGuideMsg(msg)

        if (LogModule.PRO_NAV.isLoggable()) {
            // The log shows what offset by 4096, together with both args.
            LogModule.PRO_NAV.e(
                tag,
                "handleRouteGuideMsg: onMessage ${msg.what - 4096}, ${msg.arg1}, ${msg.arg2}"
            )
        }

        when (msg.what) {
            // Acts only when logging is on and RGLaneLineController.DEBUG_LANE is set, and even
            // then hides only when the controller reports zero or fewer lanes.
            4100 -> {
                if (LogModule.PRO_NAV.isLoggable()) {
                    if (RGLaneLineController.DEBUG_LANE) {
                        // 不显示车道
                        if (laneController.getLaneCount() <= 0) {
                            handleSimulateHide()
                        }
                    }
                }
            }

            4172 -> {
                // Hides when arg1 is 0 with arg2 1, or when arg1 is 6 or 11. These are the same
                // arg values that reset the interval speed model on road refresh.
                when (msg.arg1) {
                    0 -> if (msg.arg2 == 1) {
                        handleSimulateHide()
                    }

                    6, 11 -> {
                        handleSimulateHide()
                    }
                }
            }
        }
    }

    override fun getSubscribeMessages(): IntArray? {
        // Lists exactly the two codes that the when in handleRouteGuideMsg handles.
        return intArrayOf(
            4172,
            4100
        )
    }


    override fun createRoutePlanListener(): RoutePlanListener {
        return object : RoutePlanListener {
            override fun onRoutePlan(routePlanID: Int, state: Int, info: RoutePlanInfo?, bundle: Bundle?) {
                if (LogModule.PRO_NAV.isLoggable()) {
                    LogModule.PRO_NAV.e(
                        tag,
                        "onRoutePlan $routePlanID, $state, $bundle"
                    )
                }

                // Route plan IDs 2 and 18 both hide the lanes; other IDs are only logged.
                when (routePlanID) {
                    2 -> {
                        hideLaneLineOf(this@BNLaneLineService)
                    }

                    18 -> {
                        hideLaneLineOf(this@BNLaneLineService)
                    }
                }
            }

            override fun getName(): String = "BNLaneLineService"
            override fun isPersist(): Boolean = true
        }
    }

    override fun getServiceName(): String = "BNLaneLineService"

    private fun handleSimulateHide() {
        if (LogModule.PRO_NAV.isLoggable()) LogModule.PRO_NAV.e(tag, "handleSimulateHide")

        // The model is turned off and the controller cleared at once. The map view is hidden later
        // by the posted task, which a new lane update can still cancel.
        laneModel.setLaneLineVisible(false)
        laneModel.setEnabled(false)
        laneController.reset()
        TaskScheduler.post(hideLaneLineTask)
    }

    private fun hideLaneInfo() {
        // A null display does nothing. Exceptions are caught and printed only for a LaneLineDisplay
        // display; other displays let them propagate.
        context.getLaneLineDisplay()?.apply {
            if (this is LaneLineDisplay) {
                try {
                    hideLaneLine()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                hideLaneLine()
            }
        }
    }

    private fun updateLaneInfo() {
        // Returns without touching the display when the guider has no item array. Null entries are
        // dropped, so [a, null, b] becomes [a, b]. An all-null array yields an empty list, which
        // is still passed on.
        val itemList = getLaneItems() ?: return
        val laneList: MutableList<RGLineItem> = mutableListOf()
        for (item in itemList) {
            if (item != null) {
                laneList.add(item)
            }
        }
        // Same exception handling as hideLaneInfo: errors are caught and printed only for a
        // LaneLineDisplay.
        context.getLaneLineDisplay()?.apply {
            if (this is LaneLineDisplay) {
                try {
                    updateLaneLine(laneList)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                updateLaneLine(laneList)
            }
        }
    }

    private fun getLaneItems(): Array<RGLineItem?>? {
        return BNRouteGuider.getInstance().laneInfo.getItems()
    }

    private class HideLaneLineTask : LiteWorkerTask("hideLaneLine") {
        override fun run() {
            // Runs through TaskScheduler rather than on the caller's path, so a later lane update
            // can cancel it before it runs.
            MapModeController.getInstance().setViewVisible(7, false, COMMAND_REMOVE_CARMODEL)
        }
    }

    private class LaneRoadChangeListener(private val service: BNLaneLineService<*>) :
        RoadChangeCallback {
        override fun onRoadChange(type: Int) {
            // Every road change, of any type, hides the lanes.
            hideLaneLineOf(service)
        }
    }

    private class LaneLineListener(private val service: BNLaneLineService<*>) : LaneLineCallback {
        override fun onLaneLineUpdate(laneLineData: LaneLineData?) {
            // With logging on and DEBUG_LANE set, incoming updates are dropped and only logged.
            if (LogUtil.LOGGABLE && RGLaneLineController.DEBUG_LANE) {
                LogUtil.e(getTag(service), "RGLaneLineController.DEBUG_LANE = true, return !")
            } else {
                // Cancels a hide still queued so it cannot hide the view after this update. The
                // controller is then fed the new data, and the filtered items are pushed to the
                // display.
                TaskScheduler.cancel(getHideLaneLineTaskOf(service))
                getLaneController(service).update(laneLineData)
                updateLaneInfoOf(service)
            }
        }

        override fun onLaneLineHide() {
            if (LogUtil.LOGGABLE && RGLaneLineController.DEBUG_LANE) {
                LogUtil.e(getTag(service), "RGLaneLineController.DEBUG_LANE = true, return !")
            } else {
                LogUtil.e(getTag(service), "MSG_NAVI_TYPE_LANE_INFO_HIDE")
                // First clears the model and controller and queues the view hide, then hides the
                // display directly.
                hideLaneLineOf(service)
                hideLaneInfoOf(service)
            }
        }
    }

    /**
     * These helpers let the nested listener classes reach the service's private members and
     * functions.
     */
    companion object {

        private const val COMMAND_REMOVE_CARMODEL = 2

        private fun getTag(service: BNLaneLineService<*>): String = service.tag

        private fun getLaneController(service: BNLaneLineService<*>): LaneController = service.laneController

        private fun getHideLaneLineTaskOf(service: BNLaneLineService<*>): LiteWorkerTask = service.hideLaneLineTask

        private fun hideLaneLineOf(service: BNLaneLineService<*>) = service.handleSimulateHide()

        private fun hideLaneInfoOf(service: BNLaneLineService<*>) = service.hideLaneInfo()

        private fun updateLaneInfoOf(service: BNLaneLineService<*>) = service.updateLaneInfo()
    }
}
