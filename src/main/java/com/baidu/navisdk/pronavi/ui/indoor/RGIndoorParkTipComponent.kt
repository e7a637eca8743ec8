/*
 * Turns indoor-park state from the RGIndoorParkStateVm view model into prompts during navigation.
 * observeLiveData subscribes four LiveData streams, and each stream goes to one handler:
 * getStallCount to the Bluetooth prompt, getVisibility to the arrive-at-stall dialog,
 * getFloorLevel to the parking-space prompt and getTitle to the error toast. Each dialog is first
 * gated by RouteGuideControl's isNotificationAllowed with its own id. Dialog buttons call back
 * into the view model (quitNavi, enterIndoorParkState, onPoiClick) and record usage statistics.
 * Notification id 129 is dismissed when the Bluetooth value is 1 and again when the view is
 * destroyed.
 */
package com.baidu.navisdk.pronavi.ui.indoor

import android.content.Intent
import android.provider.Settings.ACTION_BLUETOOTH_SETTINGS
import androidx.lifecycle.Observer
import com.baidu.navisdk.framework.NaviActivityHolder
import com.baidu.navisdk.pronavi.data.vm.indoorpark.RGIndoorParkStateVm
import com.baidu.navisdk.pronavi.logic.service.indoorpark.IndoorParkService
import com.baidu.navisdk.pronavi.ui.base.RGUiComponent
import com.baidu.navisdk.pronavi.ui.base.UiContext
import com.baidu.navisdk.ui.routeguide.control.RouteGuideControl
import com.baidu.navisdk.ui.routeguide.mapmode.subview.ParkStallSubview
import com.baidu.navisdk.ui.util.TipTool
import com.baidu.navisdk.util.common.LogModule.PRO_NAV
import com.baidu.navisdk.util.common.LogUtil
import com.baidu.navisdk.util.statistic.userop.UserOpStatistics

/**
 * 室内导航停车场提示组件
 * 负责室内导航的异常提示、蓝牙提示和车位功能提示
 */
class RGIndoorParkTipComponent<C : UiContext>(context: C) : RGUiComponent<C>(context) {

    /**
     * Resolved from the UI context on first use. It may be null, in which case no observers are
     * registered and every viewModel call in the callbacks is skipped.
     */
    private val viewModel by lazy {
        context.getViewModel(RGIndoorParkStateVm::class.java)
    }

    /**
     * 观察LiveData变化
     */
    override fun observeLiveData() {
        super.observeLiveData()
        
        // The observers use this component as their lifecycle owner, so they stop with it. Each
        // stream's value reaches its handler unchanged, whatever the stream is named.
        viewModel?.let { vm ->
            vm.getStallCount()?.observe(this, Observer { isOpen ->
                handleBluetoothTip(isOpen)
            })

            vm.getVisibility()?.observe(this, Observer { status ->
                showArriveStallNotification(status)
            })

            vm.getFloorLevel()?.observe(this, Observer { status ->
                handleParkSpaceStatus(status)
            })

            vm.getTitle()?.observe(this, Observer { onSuccess ->
                showNavigationError(onSuccess)
            })
        }
    }

    /**
     * 组件销毁时清理资源
     */
    override fun onDestroyView() {
        super.onDestroyView()
        dismissNotification()
    }

    /**
     * 处理蓝牙提示
     */
    private fun handleBluetoothTip(isOpen: Int?) {
        if (PRO_NAV.isOpen()) {
            PRO_NAV.e(tag, "handleBlueToothTip: $isOpen")
        }
        // Any value other than 1, including null, counts as not open. For example, isOpen = 0 or
        // null shows the dialog, while isOpen = 1 skips it and reaches the dismissal below.
        if (isOpen == null || isOpen != 1) {
            val routeGuide = RouteGuideControl.getInstance()
            // This is the same id 129 that dismissNotification closes. If it is refused, no dialog
            // appears and the method returns before the dismissal check.
            if (!routeGuide.isNotificationAllowed(129)) {
                if (PRO_NAV.isOpen()) {
                    PRO_NAV.e(tag, "showOpenBluetoothNotification allowOperableNotificationShow return false!")
                }
                return
            }
            IndoorParkService.showBluetoothDialog(object : ParkStallSubview.RGAlertDialogListener {
                override fun onConfirmClick() {
                    startBluetoothSettings()
                }

                override fun onCancelClick() {
                    UserOpStatistics.instance().record("3.v.a", "3", "2", null)
                    // Cancelling the Bluetooth prompt passes false to quitNavi, whereas the
                    // arrive-stall dialog passes true.
                    viewModel?.apply { quitNavi(false) }
                }

                override fun onAutoHide() {
                    // 对话框隐藏时的回调
                }
            }).show()
        }
        if (isOpen != null && isOpen == 1) {
            // 蓝牙已开启，关闭通知
            dismissNotification()
        }
    }

    /**
     * 显示导航异常信息
     */
    private fun showNavigationError(onSuccess: String?) {
        // The toast and the log only happen while PRO_NAV logging is on; otherwise the value is
        // dropped.
        if (PRO_NAV.isOpen()) {
            val message = "--------$onSuccess---------"
            TipTool.onCreateToastDialog(NaviActivityHolder.getInstance().activity, message)
            PRO_NAV.e(tag, "室内导航错误!! $message")
        }
    }

    /**
     * 显示到达停车位通知
     */
    private fun showArriveStallNotification(status: Int?) {
        // Only null is filtered out. Any other value shows the dialog, and the value itself is
        // never read.
        if (status == null) {
            return
        }
        
        val routeGuide = RouteGuideControl.getInstance()
        
        if (!routeGuide.isNotificationAllowed(128)) {
            if (LogUtil.LOGGABLE) {
                LogUtil.e(tag, "showArriveStallNotification allowOperableNotificationShow false")
            }
            return
        }

        // Existing notifications are cleared only after id 128 is allowed, so a refusal leaves
        // them in place.
        routeGuide.clearNotifications()

        IndoorParkService.showArriveStallDialog(
            viewModel?.getEndName(),
            viewModel?.isInIndoorPark() ?: false,
            object : ParkStallSubview.RGAlertDialogListener {
                override fun onCancelClick() {
                    if (PRO_NAV.isOpen()) {
                        PRO_NAV.e(tag, "showArriveStallNotification-> 更多车位!")
                    }
                    UserOpStatistics.instance().record("3.y.7", null, "1", null)
                    viewModel?.apply { enterIndoorParkState(false) }
                }

                override fun onConfirmClick() {
                    if (PRO_NAV.isOpen()) {
                        PRO_NAV.e(tag, "showArriveStallNotification-> quitNavi!")
                    }
                    UserOpStatistics.instance().record("3.y.7", null, "2", null)
                    UserOpStatistics.instance().record("3.v.a", "2", "2", null)
                    viewModel?.apply { quitNavi(true) }
                }

                override fun onAutoHide() {
                    if (PRO_NAV.isOpen()) {
                        PRO_NAV.e(tag, "showArriveStallNotification-> AutoHide!")
                    }
                    UserOpStatistics.instance().record("3.v.a", "2", "2", null)
                    viewModel?.apply { quitNavi(true) }
                }
            }
        ).show()
        
        // Recorded once per dialog shown, separately from the per-button records.
        UserOpStatistics.instance().record("3.y.7", "1", null, null)
    }

    /**
     * 处理停车位状态变化
     */
    private fun handleParkSpaceStatus(status: Int?) {
        if (status == null) {
            return
        }

        val routeGuide = RouteGuideControl.getInstance()
        // Clearing runs before the status is checked, so every non-null status removes current
        // notifications, even one with no case below.
        routeGuide.clearNotifications()

        // Status 4 asks for a dialog gated by id 130, while 5 and 6 show toasts with no permission
        // check. For example, status 7 only clears notifications.
        if (status == 4) {
            if (!routeGuide.isNotificationAllowed(130)) {
                if (LogUtil.LOGGABLE) {
                    LogUtil.e(tag, "onClickIndoorParkSpace allowOperableNotificationShow false")
                }
                return
            }
            
            IndoorParkService.showParkSpaceDialog(
                viewModel?.getStallName(),
                object : ParkStallSubview.RGAlertDialogListener {
                    override fun onConfirmClick() {
                        // Confirm passes true and cancel passes false to onPoiClick; auto-hide
                        // does nothing.
                        viewModel?.apply { onPoiClick(true) }
                    }

                    override fun onCancelClick() {
                        viewModel?.apply { onPoiClick(false) }
                    }

                    override fun onAutoHide() {
                        // 车位状态对话框隐藏时的回调
                    }
                }
            ).show()
        } else if (status == 5) {
            // 占用状态
            TipTool.onCreateToastDialog(uiContext.context, "当前车位被占用")
        } else if (status == 6) {
            // 不可用状态
            TipTool.onCreateToastDialog(uiContext.context, "当前车位不可用")
        }
    }

    /**
     * 打开蓝牙设置
     */
    private fun startBluetoothSettings() {
        if (PRO_NAV.isOpen()) {
            PRO_NAV.e(tag, "startBluetoothSetting->")
        }
        val intent = Intent(ACTION_BLUETOOTH_SETTINGS)
        // Started from the activity held by NaviActivityHolder with request code 4108, so any
        // result goes to that activity, not to this component.
        NaviActivityHolder.getInstance().activity.startActivityForResult(
            intent,
            4108
        )
    }

    /**
     * 关闭通知
     */
    private fun dismissNotification() {
        val routeGuide = RouteGuideControl.getInstance()
        // Only the Bluetooth notification id is dismissed here; ids 128 and 130 are left
        // untouched.
        routeGuide.dismissNotification(129)
    }

    override fun getComponentName() = "IndoorParkTipComponent"
}
