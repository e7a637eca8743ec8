/*
 * Turns route-switch events during guidance into voice prompts, notifications and confirm dialogs.
 * Map events of one kind go into a SwitchRouteViewModel, and its switchRouteData LiveData is
 * observed here. handleSwitchRouteData sends each item down one of three paths: switch results,
 * ordinary announcements and speech-triggered switches. Switch results either apply the route at
 * once through clearSwitchRouteLayer or, for routeType 4, open dialog 149, whose buttons call
 * applySwitchRoute or cancelSwitchRoute. Message 4404 closes that same dialog when its route is
 * reported cancelled. No data is handled until uiContext.hasCalcRouteOk() is true.
 */
package com.baidu.navisdk.pronavi.ui.switchroute

import android.graphics.drawable.Drawable
import android.os.Message
import com.baidu.navisdk.api.common.imageloader.BNImageLoader
import com.baidu.navisdk.api.common.imageloader.IBNImageLoader
import com.baidu.navisdk.behavrules.event.AsrCommandEvent
import com.baidu.navisdk.behavrules.event.AsrStatusEvent
import com.baidu.navisdk.behavrules.util.BehaviorRuleManager
import com.baidu.navisdk.comapi.base.MapEvent
import com.baidu.navisdk.comapi.mapcontrol.BNMapController
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner
import com.baidu.navisdk.comapi.tts.TTSPlayItem
import com.baidu.navisdk.comapi.tts.TTSPlayerControl
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.jni.nativeif.JNIGuidanceControl
import com.baidu.navisdk.module.asr.busi.XDAsrManager
import com.baidu.navisdk.pronavi.data.SwitchRouteData
import com.baidu.navisdk.pronavi.data.vm.SwitchRouteViewModel
import com.baidu.navisdk.pronavi.data.vm.VoiceSettingsHolder
import com.baidu.navisdk.pronavi.ui.base.RGUiModuleGroup
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.ui.routeguide.RouteGuideManager
import com.baidu.navisdk.ui.routeguide.asr.instruction.AsrInstructionManager
import com.baidu.navisdk.ui.routeguide.control.DynamicWindowManager
import com.baidu.navisdk.ui.routeguide.control.RouteChooseManager
import com.baidu.navisdk.ui.routeguide.control.RouteGuideControl
import com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM
import com.baidu.navisdk.ui.routeguide.mapmode.MapModeController
import com.baidu.navisdk.ui.routeguide.mapmode.subview.ParkStallSubview
import com.baidu.navisdk.ui.routeguide.mapmode.subview.RGSubviewDialog
import com.baidu.navisdk.ui.util.TipTool
import com.baidu.navisdk.ui.util.UiUtils
import com.baidu.navisdk.util.common.LogModule
import com.baidu.navisdk.util.statistic.userop.UserOpStatistics
import com.baidu.navisdk.util.worker.lite.LiteWorkerTask
import com.baidu.navisdk.util.worker.lite.TaskScheduler
import kotlin.math.pow

class RGSwitchRouteComponent<C : UiContext>(context: C) : RGUiModuleGroup<C>(context) {

    /**
     * Resolved on first access and cached from then on, as lazy does. A null result is cached too,
     * so every ?. call below stays a no-op if the view model is missing.
     */
    private val routeViewModel by lazy {
        uiContext.getViewModel(SwitchRouteViewModel::class.java)
    }

    /**
     * Only eventType 1 with subtype 514 is forwarded to the view model, which then publishes
     * switchRouteData. Every other event is dropped here without calling super.
     */
    override fun update(event: MapEvent?, eventType: Int, eventSubType: Int, data: Any?) {
        when {
            eventType == 1 && eventSubType == 514 -> {
                routeViewModel?.update(event, eventType, eventSubType, data)
            }
        }
    }

    /**
     * Registers 4404, so handleMessage receives that id in addition to whatever the parent routes
     * to it.
     */
    override fun getMessageIds(): IntArray {
        return intArrayOf(
            4404
        )
    }

    /**
     * Message 4404 is consumed here and never passed to super. All other messages, including null,
     * fall through to the parent.
     */
    override fun handleMessage(msg: Message?) {
        if (msg != null && msg.what == 4404) {
            handleCancelRouteMessage(msg)
            return
        }
        super.handleMessage(msg)
    }

    /**
     * The parent's observers are registered first, then this one, with the component as the
     * lifecycle owner. Null emissions are ignored.
     */
    override fun observeSwitchRouteData() {
        super.observeSwitchRouteData()
        getSwitchRouteViewModel()?.switchRouteData?.observe(this) { switchRouteData ->
            switchRouteData?.let {
                if (LogModule.PRO_NAV.isOpen()) {
                    LogModule.PRO_NAV.e(logTag, "switchRouteData = $switchRouteData")
                }
                handleSwitchRouteData(switchRouteData)
            }
        }
    }

    override fun getModuleName(): String {
        return "RGSwitchRouteComponent"
    }

    /**
     * Acts only while dialog 149, the one built by buildSwitchRouteDialog, is showing. msg.arg2 is
     * read as a bitmask with one bit per route index. For example, routeIndex 2 gives 2^2 = 4, so
     * arg2 = 5 (binary 101) matches and the dialog is hidden, while arg2 = 3 does not. A negative
     * index gives 0.5, which toInt turns into 0, so it never matches.
     */
    private fun handleCancelRouteMessage(msg: Message) {
        if (RouteGuideControl.getInstance().isViewShowing(149)) {
            getSwitchRouteViewModel()?.let {
                it.switchRouteData?.value?.let { switchRouteData ->
                    if ((msg.arg2 and 2.0.pow(switchRouteData.routeIndex).toInt()) != 0) {
                        RouteGuideControl.getInstance().hideView(149)
                        TipTool.onCreateToastDialog(moduleContext.context, "该路线已取消，继续为您导航")
                    }
                }
            }
        }
    }

    /**
     * Dispatch order: isSwitchResult wins first. Otherwise triggerType 1 is a plain announcement,
     * and any other trigger type is treated as the speech-command path.
     */
    private fun handleSwitchRouteData(switchRouteData: SwitchRouteData) {
        if (LogModule.PRO_NAV.isOpen()) {
            LogModule.PRO_NAV.e(logTag, "handleSwitchRouteData: hasCalcRouteOk = ${uiContext.hasCalcRouteOk()}")
        }
        if (!uiContext.hasCalcRouteOk()) {
            return
        }
        if (switchRouteData.isSwitchResult) {
            handleSwitchRouteResult(switchRouteData)
        } else {
            if (switchRouteData.triggerType == 1) {
                announceSwitchRoute(switchRouteData)
            } else {
                // 语音播报
                handleAsrSwitchRoute(switchRouteData)
            }
        }
    }

    /**
     * The statistic value depends on routeType: 0 records "1", 1 or 2 record "2", and other types
     * record nothing.
     */
    private fun announceSwitchRoute(switchRouteData: SwitchRouteData) {
        if (switchRouteData.routeType == 0) {
            UserOpStatistics.getInstance().add("3.s.3", null, "1", null)
        } else if (switchRouteData.routeType == 1 ||
            switchRouteData.routeType == 2
        ) {
            UserOpStatistics.getInstance().add("3.s.3", null, "2", null)
        }
        // Current speech is cut off unless TTS is locked. A chime is queued first, then the route
        // text, so both play in that order.
        if (!switchRouteData.voiceText.isNullOrEmpty()) {
            if (!MapModeController.getInstance().isTtsLocked()) {
                TTSPlayerControl.stopVoiceTTSOutput()
            }
            TTSPlayerControl.playTTS("叮", 1)
            TTSPlayerControl.playTTS(switchRouteData.voiceText, 1)
        }
        // routeType 4 gets a dismissable dialog instead of the notification and returns early, so
        // it never reaches showSwitchRouteNotification.
        if (switchRouteData.routeType == 4) {
            UserOpStatistics.getInstance().add("11.0.1.1817", switchRouteData.statisticsType.toString(), "0")
            showSwitchRouteToast(switchRouteData)
            return
        }
        showSwitchRouteNotification(switchRouteData)
    }

    /**
     * The pending-switch flag is cleared right after its statistic is logged, so a later switch is
     * not counted against the same speech session.
     */
    private fun handleAsrSwitchRoute(routeData: SwitchRouteData) {
        if (AsrInstructionManager.hasPendingSwitch()) {
            UserOpStatistics.getInstance().add(
                "3.c.j.7.5", AsrInstructionManager.getSessionId(), "1", null
            )
            AsrInstructionManager.setPendingSwitch(false)
        }

        // The notification is shown before any speech branch, so it appears even when the
        // pending-reply branch returns early.
        showSwitchRouteNotification(routeData)

        // 语音播报
        if (XDAsrManager.getInstance().hasPendingReply()) {
            // The pending reply is spoken once: the flag is cleared before playback. The top bar
            // is scheduled to hide after 4000 ms, and the generic success text below is skipped.
            XDAsrManager.getInstance().setPendingReply(false)
            RouteGuideManager.getInstance().topBarController.hideDelayed(
                4000L
            )
            TTSPlayerControl.playXDTTSText(XDAsrManager.getInstance().replyText, 1)
            return
        }

        // Starts from the built-in success string and is replaced only when voiceText is
        // non-empty.
        var content = UiUtils.getString(R.string.asr_rg_switch_route_success)
        routeData.voiceText.takeIf { !it.isNullOrEmpty() }?.let {
            content = it
        }
        // Behavior-rule events are dispatched only on the non-XD branch, and only for playType 0
        // or 9. Any other playType just plays the text.
        if (VoiceSettingsHolder.Companion.useXDVoice()) {
            TTSPlayerControl.playXDTTSText(content, 1)
        } else {
            TTSPlayerControl.playTTS(content, 1)
            when (routeData.playType) {
                0 -> {
                    BehaviorRuleManager.getInstance().dispatchEvent(AsrCommandEvent("asr_e_c_multi_route_switch"))
                }
                9 -> {
                    BehaviorRuleManager.getInstance().dispatchEvent(
                        AsrStatusEvent("asr_e_s_weak_fast_route_yes")
                    )
                }
            }

        }
    }

    /**
     * Applies the route at layerId and refreshes layer 10 and clears layer 23 on the map. A
     * negative index is ignored, so callers can pass routeIndex unchecked.
     */
    fun clearSwitchRouteLayer(layerId: Int) {
        if (layerId < 0) {
            return
        }
        RouteChooseManager.getInstance().switchRoute(layerId)
        BNMapController.getInstance().updateLayer(10)
        BNMapController.getInstance().clearLayer(23)
    }

    /**
     * Uses dialog id 103 with one confirm button and a close button, closable by the user. It
     * carries only the title and subtitle from the data, with no route actions attached.
     */
    private fun showSwitchRouteToast(switchRouteData: SwitchRouteData) {
        DynamicWindowManager.getInstance().obtainDialog(103)
            .setPriority(100)
            .setAutoHideTime(20000)
            .setCancelable(true)
            .setTitle(switchRouteData.title).setSubTitle(switchRouteData.subTitle)
            .setAutoHideTime(10000)
            .setCloseVisible(true)
            .setConfirmVisible(true)
            .setConfirmText("知道了")
            .setSingleButton(true)
            .setShowType(2)
            .show()
    }

    /**
     * Auto reset is turned off first. The enlarged map is then hidden and the BrowseMap state is
     * left, in that order, so the dialog is shown over the normal guidance view.
     */
    private fun exitBrowseMapForRoute(switchRouteData: SwitchRouteData) {
        RouteGuideControl.getInstance().setAutoReset(false)
        // 如果在放大图状态，离开放大图状态
        if (RouteGuideManager.getInstance().enlargeMapController.isShowing()) {
            RouteGuideManager.getInstance().hideEnlargeMap()
            RouteGuideFSM.getInstance().run("收到放大图隐藏消息")
        }
        if ("BrowseMap" == RouteGuideFSM.getInstance().topState) {
            RouteGuideFSM.getInstance().run("退出游览态")
        }
        val switchRouteDialog = buildSwitchRouteDialog(switchRouteData)
        // voiceText is force-played only when show() reports that the dialog actually appeared. If
        // the dialog is rejected, no speech is produced.
        if (switchRouteDialog.show()) {
            val txt = switchRouteData.voiceText
            val broadcastTextId = TTSPlayItem.Builder(txt).setForcePlay(true).build()
            TTSPlayerControl.playTTS(broadcastTextId)
        }
    }

    /**
     * An empty title is filled in on the SwitchRouteData object itself, so later readers of the
     * same object see the default title.
     */
    private fun showSwitchRouteNotification(switchRouteData: SwitchRouteData) {
        if (switchRouteData.title.isNullOrEmpty()) {
            val notificationTitle = UiUtils.getString(R.string.nsdk_string_rg_rp_build_success)
            switchRouteData.title = notificationTitle
        }

        // iconType 1 counts as success. That gives a minimum show time of 300 instead of 100 and
        // the statistic value "2" instead of "1".
        val isSuccess = switchRouteData.iconType == 1
        val iconUrl = switchRouteData.iconUrl
        val notificationMinTime = if (isSuccess) 300 else 100
        val notificationView = DynamicWindowManager.getInstance().obtainNotification(
            108
        )
        val defaultIcon = R.drawable.nsdk_notification_success
        // The notification is shown at once with the bundled success icon. The remote icon loaded
        // below replaces it only when loading completes, which may be after display.
        notificationView.setMinShowTime(notificationMinTime).setDisplayDuration(10000)
            .setIcon(UiUtils.getDrawable(defaultIcon))
            .setMainTitle(switchRouteData.title)
            .show()
        BNImageLoader.with(uiContext.activity)
            .load(iconUrl).placeholder(UiUtils.getDrawable(defaultIcon))
            .intoDrawableTarget(object : IBNImageLoader.CustomTarget<Drawable> {

                override fun onResourceReady(
                    resource: Drawable,
                    transition: IBNImageLoader.Transition<in Drawable>?
                ) {
                    notificationView.setIcon(resource)
                }

                // When the load is cleared, the notification falls back to the placeholder, which
                // is the same default icon, if one is provided.
                override fun onLoadCleared(placeholder: Drawable?) {
                    placeholder?.let {
                        notificationView.setIcon(it)
                    }
                }
            })
        UserOpStatistics.getInstance().add(
            "11.0.19.1703",
            if (isSuccess) "2" else "1"
        )
    }

    /**
     * Reverses applySwitchRoute: it clears the route-choose flag, restores the normal highlight
     * and sends -1 to guidance. Leaving BrowseMap and restoring the top bar are submitted as a
     * scheduled task rather than run inline.
     */
    private fun cancelSwitchRoute() {
        moduleContext.setRouteChooseShowing(false)
        BNMapController.getInstance().recoveryHighLightRoute()
        JNIGuidanceControl.getInstance().setShowRouteChoose(-1, 0, 0)
        TaskScheduler.executeTask(object : LiteWorkerTask("onSecondConfirmNotificationHide") {
            override fun run() {
                RouteGuideFSM.getInstance().run("退出游览态")
                RouteGuideManager.getInstance().topBarController.restore()
            }
        })
    }

    /**
     * Hides the top bar and marks routeIndex as both highlighted and selected before telling
     * guidance that route choice is showing. cancelSwitchRoute undoes each of these steps.
     */
    private fun applySwitchRoute(switchRouteData: SwitchRouteData) {
        RouteGuideManager.getInstance().topBarController.setVisible(false)
        BNMapController.getInstance().setHighLightRoute(switchRouteData.routeIndex)
        BNRoutePlaner.getInstance().setSelectRouteIndex(switchRouteData.routeIndex)
        JNIGuidanceControl.getInstance().setShowRouteChoose(1, 0, 0)
        moduleContext.setRouteChooseShowing(true)
    }

    /**
     * Only a routeType 4 result with a title, and while dialogs are not blocked, asks the user to
     * confirm. Every other result applies routeIndex directly.
     */
    private fun handleSwitchRouteResult(switchRouteData: SwitchRouteData) {
        if (switchRouteData.routeType == 4 &&
            !switchRouteData.title.isNullOrEmpty() && !moduleContext.isDialogBlocked()
        ) {
            UserOpStatistics.getInstance().add("11.0.1.1816", switchRouteData.statisticsType.toString())
            exitBrowseMapForRoute(switchRouteData)
            return
        }
        clearSwitchRouteLayer(switchRouteData.routeIndex)
    }

    /**
     * Two listener sets are attached. The alert listener logs the confirm statistic and applies
     * the route, or shows a cancel toast. The subview listener calls applySwitchRoute on commit,
     * and cancelSwitchRoute on the right button or the close button.
     */
    private fun buildSwitchRouteDialog(switchRouteData: SwitchRouteData): ParkStallSubview {
        val switchRouteDialog = DynamicWindowManager.getInstance().obtainDialog(149)
            .setPriority(100)
            .setAutoHideTime(15000)
            .setConfirmText(UiUtils.getString(R.string.nsdk_string_rg_faster_route_btn_ok))
            .setCancelText(UiUtils.getString(R.string.nsdk_string_rg_faster_route_btn_cancle))
            .setCancelVisible(true)
            .setVoiceEnabled(true)
            .setAlertListener(object : ParkStallSubview.RGAlertDialogListener {
                override fun onConfirm() {
                    UserOpStatistics.getInstance().add(
                        "11.0.1.1817",
                        switchRouteData.statisticsType.toString(),
                        "1"
                    )
                    clearSwitchRouteLayer(switchRouteData.routeIndex)
                }

                override fun onCancel() {
                    TipTool.onCreateToastDialog(moduleContext.context, "该路线已取消，继续为您导航")
                }

                override fun onDismiss() {

                }

            }).setListener(object : RGSubviewDialog.Listener {
                override fun onClickCommit(isVoiceCommit: Boolean) {
                    applySwitchRoute(switchRouteData)
                }

                override fun onShowDefault() {

                }

                override fun onClickRight(isVoiceClick: Boolean) {
                    cancelSwitchRoute()
                }

                override fun onClickCenter() {

                }

                override fun onDestroyView() {

                }

                override fun onAutoHide() {

                }
            }).setOnCloseClickListener { cancelSwitchRoute() }
            .setShowType(2)

        // Title and subtitle are set only when non-empty, so empty values keep whatever the dialog
        // already holds.
        if (!switchRouteData.title.isNullOrEmpty()) {
            switchRouteDialog.setTitle(switchRouteData.title)
        }
        if (!switchRouteData.subTitle.isNullOrEmpty()) {
            switchRouteDialog.setSubTitle(switchRouteData.subTitle)
        }

        return switchRouteDialog
    }

    private fun getSwitchRouteViewModel(): SwitchRouteViewModel? {
        return routeViewModel
    }

}
