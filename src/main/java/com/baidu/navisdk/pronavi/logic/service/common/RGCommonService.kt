/*
 * Turns route-guidance messages and route-planning events into state on two models:
 * BlueToothTipModel, which drives the bluetooth, tunnel and yellow-tip prompts, and
 * RouteCheckModel, which receives route-check results. onStart resolves both models, and writes to
 * them are skipped while they are null. handleMessage reacts to the six codes that getMessageTypes
 * lists, while the persistent RoutePlanListener forwards plan events and tracks the rerouting and
 * enabled flags. Yellow-tip data is loaded on demand from an AsyncTaskHelper task and cached in a
 * volatile field that later lookups share.
 */
package com.baidu.navisdk.pronavi.logic.service.common

import android.bluetooth.BluetoothAdapter
import android.os.Bundle
import android.os.Message
import com.baidu.navisdk.api.yellowtip.YellowTipHolder
import com.baidu.navisdk.api.yellowtip.data.YellowTipItem
import com.baidu.navisdk.comapi.routeguide.BNRouteGuider
import com.baidu.navisdk.comapi.routeplan.v2.RoutePlanListener
import com.baidu.navisdk.comapi.routeplan.v2.RoutePlanNode
import com.baidu.navisdk.comapi.setting.BNSettingManager
import com.baidu.navisdk.module.cloudconfig.CloudConfig
import com.baidu.navisdk.pbprocess.PbProcess
import com.baidu.navisdk.pronavi.data.model.BlueToothTipModel
import com.baidu.navisdk.pronavi.data.model.RouteCheckModel
import com.baidu.navisdk.pronavi.data.model.RoutePlanResultModel
import com.baidu.navisdk.pronavi.logic.base.LogicContext
import com.baidu.navisdk.pronavi.logic.base.RGBaseLogicService
import com.baidu.navisdk.pronavi.logic.base.MessageLogicModel
import com.baidu.navisdk.pronavi.util.AsyncTaskHelper
import com.baidu.navisdk.util.common.LogModule
import com.baidu.navisdk.util.common.ViewHelper
import java.util.ArrayList

class RGCommonService<C : LogicContext>(context: C) : RGBaseLogicService<C>(context) {


    /**
     * Volatile because it is filled inside the AsyncTaskHelper task and read again by later
     * lookups. Each inner list is one group that findYellowTip scans.
     */
    @Volatile
    private var yellowTipGroups: ArrayList<ArrayList<YellowTipItem>>? = null

    private var routeModel: BlueToothTipModel? = null
    private var routeCheckModel: RouteCheckModel? = null


    /**
     * Writes back only when the tip is showing, so a hidden tip gets no redundant assignment. The
     * same state object is mutated and then assigned again to tipState.value.
     */
    private fun clearTunnelFlag() {
        routeModel?.also { model ->
            model.tipState.value?.also {
                if (!it.isShowTip) {
                    return@also
                }
                it.isShowTip = false
                model.tipState.value = it
            }
        }
    }

    /**
     * Fills a fresh Bundle for route 0. getInt yields 0 for a missing key, so an absent
     * enUpdateRouteSource counts as not updated, and only the value 7 returns true.
     */
    private fun isUniformRouteUpdated(): Boolean {
        val bundle = Bundle()
        BNRouteGuider.getInstance().getRouteInfoInUniform(0, bundle)
        return bundle.getInt("enUpdateRouteSource") == 7
    }

    /**
     * A device with no default adapter (null) is treated as enabled, which makes
     * handleBluetoothDialog stop before requesting the tip.
     */
    private fun isBluetoothEnabled(): Boolean {
        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        if (LogModule.PRO_NAV.isEnabled) {
            LogModule.PRO_NAV.print(tag, "isOpenBluetooth: ${bluetoothAdapter?.isEnabled}")
        }
        return bluetoothAdapter?.isEnabled ?: true
    }


    /**
     * Loads only when the cache is null or empty, so every later findYellowTip call reuses a
     * non-empty result. With no API registered it returns and leaves the cache as it was, so the
     * next call tries again. init runs before loadYellowTips and receives the route MD5 and
     * product info.
     */
    private fun loadYellowBannerData() {
        if (LogModule.PRO_NAV.isEnabled) {
            LogModule.PRO_NAV.print(tag, "parseYellowBannerData -->${yellowTipGroups}")
        }
        if (yellowTipGroups?.isNotEmpty() == true) {
            return
        }
        val yellowTipHolder = YellowTipHolder.apiHolder
        if (yellowTipHolder.getApi() == null) {
            return
        }
        yellowTipHolder.getApi()!!.init(PbProcess.getRouteMd5(), PbProcess.getProductInfo())
        yellowTipGroups = yellowTipHolder.getApi()!!.loadYellowTips()
        if (LogModule.PRO_NAV.isEnabled) {
            yellowTipGroups?.let { LogModule.PRO_NAV.dump(tag, "parseYellowBannerData", "yellowTip", it) }
            LogModule.PRO_NAV.print(tag, "parseYellowBannerData end-->${yellowTipGroups?.size}")
        }

    }

    /**
     * 处理蓝牙dialog
     */
    private fun handleBluetoothDialog(msg: Message) {
        // Each check below returns early. The tip is requested only for real phone navigation with
        // the cloud switch on, a naviType other than 2 or 3, the interval elapsed and bluetooth
        // off.
        if (LogModule.PRO_NAV.isEnabled) {
            LogModule.PRO_NAV.print(
                tag,
                "handleBlueToothDialog: ${ViewHelper.describe(msg)}, ${CloudConfig.get().bluetoothDialog}"
            )
        }
        if (mContext.isMockNavi) {
            if (LogModule.PRO_NAV.isEnabled) {
                LogModule.PRO_NAV.print(
                    tag,
                    "handleBlueToothDialog: isMockNavi"
                )
            }
            return
        }
        val configBlueToothDialog = CloudConfig.get().bluetoothDialog
        if (!configBlueToothDialog.enable) {
            return
        }
        if (!mContext.isPhoneNavi) {
            if (LogModule.PRO_NAV.isEnabled) {
                LogModule.PRO_NAV.print(tag, "handleBlueToothDialog: not phone navi")
            }
            return
        }
        val type = context.naviType
        if (type == 2 || type == 3) {
            if (LogModule.PRO_NAV.isEnabled) {
                LogModule.PRO_NAV.print(tag, "handleBlueToothDialog: $type")
            }
            return
        }
        // Both times are in seconds, so intervalHours is multiplied by 3600. With intervalHours
        // 24, now minus last must exceed 86400.
        val now = System.currentTimeMillis() / 1000
        val last = BNSettingManager.getBluetoothDialogShowTime(0L)
        var waitSuc = (now - last) > configBlueToothDialog.intervalHours * 60 * 60
        if (LogModule.PRO_NAV.isEnabled) {
            LogModule.PRO_NAV.print(
                tag,
                "handleBlueToothDialog: $now, lastTime:$last, $waitSuc"
            )
            // 日志开启时，arg2 为 -100 则不走等待时间
            if (msg.arg2 == -100) {
                waitSuc = true
            }
        }
        if (!waitSuc) {
            return
        }
        if (isBluetoothEnabled()) {
            if (LogModule.PRO_NAV.isEnabled) {
                LogModule.PRO_NAV.print(tag, "handleBlueToothDialog:isOpenBluetooth ")
            }
            return
        }
        routeModel?.also {
            // Reuses the current state if there is one, otherwise starts from TipState(true, 1).
            // Either way it ends with isShowTip true and type 1 and is assigned back.
            it.tipState.value = (it.tipState.value ?: BlueToothTipModel.TipState(true, 1)).apply {
                isShowTip = true
                this.type = 1
            }
        }
    }


    /**
     * A priority with no matching item writes null, which clears any previous tip.
     */
    private fun handleYellowTip(yellowPriority: Int) {
        val yellowTip = findYellowTip(yellowPriority)
        if (LogModule.PRO_NAV.isEnabled) {
            LogModule.PRO_NAV.print(tag, "handleYellowTip:yellowTip -->${yellowTip}")
        }
        routeModel?.yellowTipData?.value = yellowTip
    }

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        when (msg.what) {
            4530 -> {
                if (LogModule.PRO_NAV.isEnabled) {
                    LogModule.PRO_NAV.print(tag, "handleRouteGuideMsg: NL_UI_MESSAGE_TYPE_OPEN_BLUETOOTH")
                }
                handleBluetoothDialog(msg)
            }
            4529 -> {
                if (LogModule.PRO_NAV.isEnabled) {
                    LogModule.PRO_NAV.print(tag, "handleRouteGuideMsg:NL_UI_Message_Type_Opening_YellowTipId:${msg.arg1}")
                }
                // Non-positive ids are ignored. The lookup, which may load tip data, runs as an
                // AsyncTaskHelper task.
                if (msg.arg1 > 0) {
                    //判断是否有md5后再解析黄标
                    AsyncTaskHelper.run {
                        handleYellowTip(msg.arg1)
                    }.then(RouteMd5Checker)
                }
            }
            4473 -> {
                if (LogModule.PRO_NAV.isEnabled) {
                    LogModule.PRO_NAV.print(
                        tag,
                        "handleRouteGuideMsg: Message_Type_TunnelVdrMode ${ViewHelper.describe(msg)}"
                    )
                }
                if (msg.arg1 == 0) {
                    clearTunnelFlag()
                }
            }
            4172 -> {
                // Case 0 shows the bluetooth prompt only when arg2 is 1. Case 6 shows it unless
                // the uniform update source is 7. Case 11 always shows it. Any other arg1 does
                // nothing.
                when (msg.arg1) {
                    0 -> {
                        if (msg.arg2 == 1) {
                            setBluetoothDialogVisible(true)
                        }
                    }
                    6 -> {
                        if (isUniformRouteUpdated()) {
                            // This return leaves handleMessage entirely, which skips nothing only
                            // because no code follows the when.
                            return
                        }
                        setBluetoothDialogVisible(true)
                    }
                    11 -> {
                        setBluetoothDialogVisible(true)
                    }
                }
            }
            4107 -> {
                if (LogModule.PRO_NAV.isEnabled) {
                    LogModule.PRO_NAV.print(
                        tag,
                        "handleRouteGuideMsg: MSG_NAVI_REMAIN_INFO_UPDATE"
                    )
                }
                // An arg1 of 120000 sets enabledData true, while 99999 leaves it untouched.
                // Nothing in this class sets it back to false.
                if (msg.arg1 >= 100000) {
                    routeModel?.also {
                        it.enabledData.value = true
                    }
                }
            }
            4432 -> {
                if (LogModule.PRO_NAV.isEnabled) {
                    LogModule.PRO_NAV.print(
                        tag,
                        "handleRouteGuideMsg: MSG_NAVI_Type_DrivingRouteChange"
                    )
                }
                if (mContext.isDrivingRouteChanged(msg)) {
                    routeModel?.also {
                        it.showTipData.value = true
                    }
                }
            }
        }
    }

    /**
     * The models are resolved before super.onStart() runs. routeCheckModel starts disabled until
     * plan event 1 enables it.
     */
    override fun onStart() {
        routeModel = mContext.getModel(BlueToothTipModel::class.java)
        routeCheckModel = mContext.getModel(RouteCheckModel::class.java)
        routeCheckModel?.isEnabled = false
        super.onStart()
    }

    /**
     * Writes connectedData only. Every caller in this class passes true.
     */
    private fun setBluetoothDialogVisible(isOpening: Boolean) {
        routeModel?.connectedData?.value = isOpening
    }

    /**
     * Scans the groups in order and returns the first item whose id equals priority, so with
     * duplicate ids the earliest group wins. Returns null when the cache is unloaded, empty or has
     * no match.
     */
    private fun findYellowTip(priority: Int): YellowTipItem? {
        loadYellowBannerData()
        yellowTipGroups?.forEach {
            it.forEach { item ->
                if (item.id == priority) {
                    return item
                }
            }
        }
        return null
    }

    /**
     * The listener reports itself as persistent and uses the service name. For each event it
     * forwards eventType and status to routeCheckModel and adjusts the rerouting and enabled
     * flags.
     */
    override fun createRoutePlanListener(): RoutePlanListener =
        object : RoutePlanListener {
            override fun getName(): String = serviceName

            override fun isPersist(): Boolean = true

            override fun onRoutePlan(eventType: Int, status: Int, node: RoutePlanNode?, args: Bundle?) {
                if (LogModule.PRO_NAV.isEnabled) {
                    LogModule.PRO_NAV.print(tag, "onRoutePlan $eventType, $status, $args")
                }
                when (eventType) {
                    1 -> {
                        routeCheckModel?.postResult(eventType, status)
                        routeCheckModel?.isEnabled = true
                    }

                    3,
                    4 -> {
                        routeCheckModel?.postResult(eventType, status)
                    }
                    18 -> {
                        // visibleData becomes true before the checks run, even when no result is
                        // posted. Posting requires both a showing toast and an earlier call to
                        // check another route.
                        routeModel?.visibleData?.value = true
                        // 此时需要判断【是否提示】，如果没有提示则可能是真的没导航起来
                        if (!mContext.getModel(RoutePlanResultModel::class.java).isToastShowing()) {
                            if (LogModule.PRO_NAV.isEnabled) {
                                LogModule.PRO_NAV.print(tag,"RP_BUILD_SUCCESS !hasReallyStartedNav: ")
                            }
                            return
                        }
                        // 此时需要判断【是否触发了另一条路线检测】，没有触发时，导航起来了，但不应该进行提示
                        if (routeCheckModel?.hasCallCheckOtherRoute() != true) {
                            if (LogModule.PRO_NAV.isEnabled) {
                                LogModule.PRO_NAV.print(tag,"RP_BUILD_SUCCESS !hasCallCheckOtherRoute: ")
                            }
                            return
                        }
                        routeCheckModel?.isRerouting = false
                        routeCheckModel?.postResult(eventType, status)
                    }

                    19 -> {
                        routeCheckModel?.isRerouting = false
                        routeCheckModel?.postResult(eventType, status)
                    }

                    2 -> {
                        routeModel?.visibleData?.value = true
                        // The result is posted and checking disabled only while a toast shows and
                        // another route is being checked. Otherwise event 2 is only logged.
                        if (mContext.getModel(RoutePlanResultModel::class.java).isToastShowing()
                            && routeCheckModel?.isCheckingOtherRoute() == true
                        ) {
                            routeCheckModel?.postResult(eventType, status)
                            routeCheckModel?.isEnabled = false
                            return
                        }
                        if (LogModule.PRO_NAV.isEnabled) {
                            LogModule.PRO_NAV.print(
                                tag,
                                "onRoutePlan: ${mContext.getModel(RoutePlanResultModel::class.java).isToastShowing()}, ${routeCheckModel?.isCheckingOtherRoute()}"
                            )
                        }
                    }


                    // Posts first and then marks rerouting. Events 18 and 19 clear the flag again.
                    17 -> {
                        routeCheckModel?.postResult(eventType, status)
                        routeCheckModel?.isRerouting = true
                    }
                    else -> {
                        // Any other event, including codes not named above, is forwarded
                        // unchanged.
                        routeCheckModel?.postResult(eventType, status)
                    }
                }
            }
        }


    // 监听的消息类型
    override fun getMessageTypes(): IntArray {
        // Keep this list in step with handleMessage, which has one branch for each code listed
        // here.
        return intArrayOf(
            4530,
            4529,
            4473,
            4172,
            4107,
            4432
        )
    }

    override fun getLogicModel(): MessageLogicModel {
        return logicHelper
    }


    private val logicHelper: MessageLogicModel
        get() = logicProvider.value


    /**
     * An inner class so it can reach routeModel. A null message sets tipTypeData to 0.
     */
    private inner class MessageDataHandler : MessageLogicModel() {
        override fun onMessage(message: Message?) {
            super.onMessage(message)
            routeModel?.apply {
                tipTypeData.value = message?.arg2 ?: 0
            }
        }
    }

    override fun getServiceName(): String = "RGCommonService"


    /**
     * Created on first use of logicHelper, so getLogicModel returns the same handler every time.
     */
    private val logicProvider = lazy { MessageDataHandler() }


    /**
     * Returns true as soon as one route MD5 is non-null and non-empty. An empty list, or one with
     * only null or empty entries, gives false.
     */
    private object RouteMd5Checker : (() -> Boolean) {
        override fun invoke(): Boolean {
            for (routeMd5 in PbProcess.getRouteMd5()) {
                if (!routeMd5.isNullOrEmpty()) return true
            }
            return false
        }

    }
}
