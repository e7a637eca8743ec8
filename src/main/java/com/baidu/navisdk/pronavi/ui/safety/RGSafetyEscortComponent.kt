/*
 * Runs the safety-escort feature on the route-guide screen. Three API request types drive it: one
 * schedules the escort-start notification, one opens the setting panel and one hides the panel.
 * Clicks in the panel come back through the inner callback. The callback updates
 * SafetyEscortViewModel and announces the change as a dynamic-window notification spoken through
 * TTS. The start notification depends on two things: the naviRelayStart flag, set only by request
 * 10102, and the view model's escort flag. It fires either from the delayed notificationTask or as
 * soon as the view model reports that escort has started. Entering certain page scenes closes the
 * panel.
 */
package com.baidu.navisdk.pronavi.ui.safety

import android.os.Bundle
import com.baidu.navisdk.apicenter.ApiRequest
import com.baidu.navisdk.apicenter.ApiResult
import com.baidu.navisdk.comapi.tts.TTSPlayerControl
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.pronavi.data.model.GuideStateModel
import com.baidu.navisdk.pronavi.data.vm.SafetyEscortViewModel
import com.baidu.navisdk.pronavi.ui.base.RGUiComponent
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.pronavi.ui.safety.interfaces.EscortPanelListener
import com.baidu.navisdk.pronavi.ui.safety.views.EscortSettingPanel
import com.baidu.navisdk.ui.routeguide.RouteGuideHelper
import com.baidu.navisdk.ui.routeguide.control.DynamicWindowManager
import com.baidu.navisdk.ui.routeguide.control.RouteGuideControl
import com.baidu.navisdk.ui.routeguide.control.RouteGuideWindowControl
import com.baidu.navisdk.ui.util.UiUtils
import com.baidu.navisdk.util.common.LogModule
import com.baidu.navisdk.util.jar.JarUtils
import com.baidu.navisdk.util.statistic.userop.UserOpStatistics
import com.baidu.navisdk.util.worker.lite.LiteWorkerTask
import com.baidu.navisdk.util.worker.lite.TaskScheduler

/**
 * 安全护航面板组件
 */
class RGSafetyEscortComponent<C : UiContext>(context: C) : RGUiComponent<C>(context) {

    /**
     * Each log call is guarded by isOpen(), so message strings are built only when this module's
     * logging is enabled.
     */
    private val logger = LogModule.PRO_NAV

    /**
     * The listener is created on first use, when the setting panel is first built; callback
     * delegates to this Lazy.
     */
    private val callbackLazy = lazy { EscortPanelCallback() }
    private val callback by callbackLazy

    /**
     * Set to true only by API request 10102 and never reset here, so the start notification cannot
     * appear before that request arrives.
     */
    private var naviRelayStart = false

    /**
     * Posted with a 3000 ms delay by request 10102. Navigation may have ended during that delay,
     * so the state is checked again before showing anything.
     */
    private val notificationTask = object : LiteWorkerTask("BNWorkerCentershowEscortNotificationRunnable") {
        override fun run() {
            if (RouteGuideHelper.isNavigating()) {
                showNotificationIfNeed()
            }
        }
    }

    /**
     * Calls prepareForPanel before showPanel, then records a user-op statistic.
     */
    private fun showEscortSettingPanel() {
        if (logger.isOpen()) {
            logger.e(TAG, "showEscortSettingPanel: ")
        }

        val guideStateModel = mContext.getModel(GuideStateModel::class.java)

        RouteGuideControl.getInstance().prepareForPanel()

        // 创建面板并且显示
        val serviceArea = EscortSettingPanel(mContext, callback, guideStateModel.stateLiveData.value ?: 0, guideStateModel.state)
        RouteGuideWindowControl.getInstance().showPanel(serviceArea)

        UserOpStatistics.getInstance().addOp("11.0.27.1970")
    }

    /**
     * 显示通知，如果没有开启安全护航，则不显示
     */
    private fun showNotificationIfNeed() {
        if (logger.isOpen()) {
            logger.e(TAG, "showNotificationIfNeed isNaviRelayStart=$naviRelayStart, ${mContext.getViewModel(SafetyEscortViewModel::class.java).isStartEscort()?.value}")
        }
        // Both conditions must hold. A null LiveData or a null value counts as escort not started.
        if (mContext.getViewModel(SafetyEscortViewModel::class.java).isStartEscort()?.value != true || !naviRelayStart) {
            return
        }

        val str = JarUtils.getResources().getString(R.string.nsdk_safety_escort_notification_tip)
        // show() reports whether the notification was actually displayed. The notification uses a
        // 5000 ms duration and priority 100.
        val result = DynamicWindowManager.getInstance().createNotification(133).setPriority(100)
            .setIcon(UiUtils.getDrawable(R.drawable.bn_ic_notification_safety_escort)).setTitle(str).setDuration(5000).show()
        if (logger.isOpen()) {
            logger.e(TAG, "showNotificationIfNeed result: $result")
        }

        // Speech plays only when the notification was shown, so TTS never announces a notification
        // the user cannot see.
        if (result) {
            TTSPlayerControl.playTTS(str, 0)
        }
    }

    /**
     * Follows the same notify-then-speak pattern as the start notification, with a fixed title.
     */
    private fun showStopEscortNotification() {
        val result = DynamicWindowManager.getInstance().createNotification(133).setPriority(100)
            .setIcon(UiUtils.getDrawable(R.drawable.bn_ic_notification_safety_escort)).setTitle("已关闭护航功能").setDuration(5000).show()
        if (logger.isOpen()) {
            logger.e(TAG, "showStopSafetyEscortNotification result: $result")
        }

        if (result) {
            TTSPlayerControl.playTTS("已关闭护航功能", 0)
        }
    }

    private fun showLaneChangeNotification(isSelected: Boolean, lane: Int) {
        if (logger.isOpen()) {
            logger.e(TAG, "showLaneChangeNotification: isSelected=$isSelected, lane=$lane")
        }

        // Lanes 1 to 4 map to a description. Any other value returns without notifying. For
        // example, lane 2 with isSelected true gives the "selected" text with the middle-lane
        // description.
        val laneDesc = when (lane) {
            1 -> "左侧"
            2 -> "中间"
            3 -> "右侧"
            4 -> "应急"
            else -> null
        } ?: return

        val targetStr = if (isSelected) {
            "已选择${laneDesc}车道护航"
        } else {
            "已取消${laneDesc}车道护航"
        }

        val result = DynamicWindowManager.getInstance().createNotification(133).setPriority(100)
            .setIcon(UiUtils.getDrawable(R.drawable.bn_ic_notification_safety_escort)).setTitle(targetStr).setDuration(5000).show()
        if (logger.isOpen()) {
            logger.e(TAG, "showLaneChangeNotification result: $result")
        }

        if (result) {
            TTSPlayerControl.playTTS(targetStr, 0)
        }
    }

    /**
     * The observer is bound to this component's lifecycle. Only a true value acts, and false or
     * null is ignored.
     */
    override fun onStart() {
        super.onStart()
        mContext.getViewModel(SafetyEscortViewModel::class.java).isStartEscort()?.observe(this) { isStartEscort ->
            if (logger.isOpen()) {
                logger.e(TAG, "isStartEscort: $isStartEscort")
            }
            if (isStartEscort == true) {
                // Cancels the pending delayed task first, so the same notification is not shown
                // twice. It is then shown at once, still subject to naviRelayStart.
                TaskScheduler.cancel(notificationTask)
                showNotificationIfNeed()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        TaskScheduler.cancel(notificationTask)
    }

    /**
     * Entering any of the listed scenes closes the panel. The scene name goes into the log tag.
     */
    override fun onPageEvent(preScene: String?, nextScene: String?, bundle: Bundle?) {
        super.onPageEvent(preScene, nextScene, bundle)
        nextScene?.let {
            when (it) {
                "ArriveDest",
                "PIP",
                "Voice",
                "EnlargeRoadmap",
                "BrowseMap" -> hideEscortSettingPanel("onEnter${nextScene}")
                else -> {}
            }
        }
    }

    /**
     * Handled request types return null. Every other type is passed to the superclass.
     */
    override fun onApiRequest(api: ApiRequest): ApiResult? {
        return when(api.getType()) {
            10102 -> {
                if (logger.isOpen()) {
                    logger.e(TAG, "SHOW_NOTIFICATION_IF_NEED: ")
                }
                naviRelayStart = true
                TaskScheduler.postDelayed(notificationTask, 3000L)
                null
            }
            10103 -> {
                showEscortSettingPanel()
                null
            }
            10104 -> {
                hideEscortSettingPanel("api")
                null
            }
            else -> super.onApiRequest(api)
        }
    }

    /**
     * Every close path funnels through here. The from tag is used only for logging.
     */
    private fun hideEscortSettingPanel(from: String) {
        if (logger.isOpen()) {
            logger.e(TAG, "hideEscortSettingPanel: $from")
        }
        RouteGuideWindowControl.getInstance().hidePanel(1014)
    }

    override fun componentName() = "RGSafetyEscortComponent"

    /**
     * Each lane or stop handler hides the panel first, then updates the view model, then notifies.
     */
    inner class EscortPanelCallback : EscortPanelListener {
        override fun onClickClose() {
            hideEscortSettingPanel("onClickClose")
        }

        override fun onCancelLane(lane: Int) {
            if (logger.isOpen()) {
                logger.e(TAG, "onCancelLane lane=$lane")
            }
            hideEscortSettingPanel("onCancelLane")
            // Selecting lane -1 clears the selection. The notification text still uses the lane
            // number that was cancelled.
            mContext.getViewModel(SafetyEscortViewModel::class.java).selectLane(-1)
            showLaneChangeNotification(false, lane)
        }

        override fun onSelectedLane(lane: Int) {
            if (logger.isOpen()) {
                logger.e(TAG, "onSelectedLane lane=$lane")
            }
            hideEscortSettingPanel("onSelectedLane")
            mContext.getViewModel(SafetyEscortViewModel::class.java).selectLane(lane)
            showLaneChangeNotification(true, lane)

            UserOpStatistics.getInstance().addOpWithArg("11.0.27.1972", "$lane")
        }

        override fun onClickStopEscort() {
            hideEscortSettingPanel("onClickStopEscort")
            mContext.getViewModel(SafetyEscortViewModel::class.java).stopEscort()
            showStopEscortNotification()
        }

    }

}
