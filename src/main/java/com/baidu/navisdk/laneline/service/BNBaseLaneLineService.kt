/*
 * Connects route-guide callbacks and messages to the lane-line model and repository. While the
 * service is started, lane data from the route-guide API goes into the repository; while it is
 * stopped, only road changes are listened for, and each one resets the lane line. Handled messages
 * of the two subscribed types reset it for certain argument combinations. A reset clears the
 * hidden flag, hides the view and empties the repository; release does the same and also
 * unregisters the road-change listener.
 */
package com.baidu.navisdk.laneline.service

import android.os.Message
import com.baidu.navisdk.api.common.data.laneline.LaneLineData
import com.baidu.navisdk.api.routeguide.RouteGuideApi
import com.baidu.navisdk.api.routeguide.laneline.interfaces.LaneLineCallback
import com.baidu.navisdk.api.routeguide.roadchange.RoadChangeCallback
import com.baidu.navisdk.base.service.BNModuleBaseService
import com.baidu.navisdk.laneline.model.LaneLineModel
import com.baidu.navisdk.laneline.repository.LaneLineRepository
import com.baidu.navisdk.laneline.test.LaneLineTest
import com.baidu.navisdk.pageframe.logic.PageLogic
import com.baidu.navisdk.util.common.LogModule
import com.baidu.navisdk.util.common.LogUtil

class BNBaseLaneLineService<C : PageLogic>(context: C) : BNModuleBaseService<C>(context) {

    override fun getModuleName(): String = "BNBaseLaneLineService"

    private val laneLineModel = context.getModel(LaneLineModel::class.java)

    private val repository = LaneLineRepository(laneLineModel)

    /**
     * Each listener is built the first time its getter is used, so the first register or
     * unregister call creates it.
     */
    private val laneLineListenerProvider = lazy {
        LaneLineListener()
    }

    private val roadChangeListenerProvider = lazy {
        RoadChangeListener()
    }

    private val laneLineListener: LaneLineCallback
        get() = laneLineListenerProvider.value

    private val roadChangeListener: RoadChangeCallback
        get() = roadChangeListenerProvider.value

    private fun resetLaneLine() {
        if (LogModule.PRO_NAV.isEnabled) {
            LogModule.PRO_NAV.log(TAG, "handleSimulateHide")
        }
        // The hidden flag is cleared on whichever lane data the model holds when this is called;
        // if none has been posted, this step is skipped.
        laneLineModel.setLaneInfoHidden(false)
        laneLineModel.setVisible(false)
        repository.clear()
    }

    override fun onRelease() {
        super.onRelease()
        RouteGuideApi.holder.get().unregister(roadChangeListener)
        repository.clear()
        // Visibility is reset twice: once on the held lane data itself and once on the model's
        // visible event that observers receive.
        laneLineModel.getLaneInfo().value?.apply {
            setLaneInfoHidden(false)
            setVisible(false)
        }
        laneLineModel.setVisible(false)
    }

    override fun onStart() {
        super.onStart()
        val apiHolder = RouteGuideApi.holder
        // Starting swaps the listeners, so lane info is received and road changes are not; onStop
        // reverses this.
        apiHolder.get().register(laneLineListener)
        apiHolder.get().unregister(roadChangeListener)
    }

    override fun onStop() {
        super.onStop()
        val apiHolder = RouteGuideApi.holder
        apiHolder.get().unregister(laneLineListener)
        apiHolder.get().register(roadChangeListener)
    }

    override fun getMessageTypes(): IntArray {
        // Subscribes to these two message types; handleMessage branches on the same values.
        return intArrayOf(4172, 4100)
    }

    override fun onInit() {
        super.onInit()
    }

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        if (LogModule.PRO_NAV.isEnabled) {
            // The logged type is offset by 0x1000, so 4172 logs as 76 and 4100 logs as 4.
            LogModule.PRO_NAV.log(
                TAG,
                "handleRouteGuideMsg: onMessage ${msg.what - 0x1000}, ${msg.arg1}, ${msg.arg2}"
            )
        }
        // When logging is on and debug-lane mode is active, an empty repository is reset before
        // any message is handled.
        if (LogModule.PRO_NAV.isEnabled && LaneLineTest.isDebugLane() && repository.count() <= 0) {
            resetLaneLine()
        }
        when (msg.what) {
            4100 -> {
                if (LogModule.PRO_NAV.isEnabled && LaneLineTest.isDebugLane() && repository.count() <= 0) {
                    resetLaneLine()
                }
            }

            4172 -> {
                // Resets when arg1 is 0 and arg2 is 1, or when arg1 is 6 or 11; all other
                // combinations are ignored.
                when (msg.arg1) {
                    0 -> {
                        when (msg.arg2) {
                            1 -> {
                                resetLaneLine()
                            }
                        }
                    }

                    6, 11 -> {
                        resetLaneLine()
                    }
                }
            }
        }
    }

    private inner class LaneLineListener() : LaneLineCallback {
        override fun onLaneInfo(laneLineData: LaneLineData?) {
            if (LogModule.PRO_NAV.isEnabled && LaneLineTest.isDebugLane() && repository.count() <= 0) {
                resetLaneLine()
            }
            // When logging is allowed and debug-lane mode is active, incoming lane data is dropped
            // before it reaches the repository.
            if (LogUtil.LOGGABLE && LaneLineTest.isDebugLane()) {
                LogUtil.e(
                    TAG,
                    "RGLaneLineController.DEBUG_LANE = true, return !"
                )
                return
            }
            repository.update(laneLineData)
        }

        override fun onLaneInfoHide() {
            if (LogModule.PRO_NAV.isEnabled && LaneLineTest.isDebugLane() && repository.count() <= 0) {
                resetLaneLine()
            }
            if (LogUtil.LOGGABLE && LaneLineTest.isDebugLane()) {
                LogUtil.e(
                    TAG,
                    "RGLaneLineController.DEBUG_LANE = true, return !"
                )
                return
            }
            LogUtil.e(TAG, "MSG_NAVI_TYPE_LANE_INFO_HIDE")
            resetLaneLine()
        }
    }

    private inner class RoadChangeListener() : RoadChangeCallback {
        override fun onRoadChange(type: Int) {
            // Every road change triggers a reset, whatever its type.
            resetLaneLine()
        }
    }

}
