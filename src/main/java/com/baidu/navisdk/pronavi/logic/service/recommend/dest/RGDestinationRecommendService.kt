/*
 * Drives destination recommendations during navigation in the same pattern as the along service,
 * but with AlongHotel callbacks and DestRecommendModel. It registers state and data listeners with
 * the shared RecommendService and mirrors the destination switch from RecommendSwitchModel. Every
 * request goes through loadRecommendData after recommendFlags are refreshed. The first request is
 * guarded by dataRequested across onCreate, two state callbacks and the route-guide messages,
 * while state 11 and its message form reload without that guard. A route listener clears data when
 * a destination change starts and reloads when it succeeds, setting destChanged so that the next
 * accepted result is stored as a changed destination.
 */
package com.baidu.navisdk.pronavi.logic.service.recommend.dest

import android.os.Bundle
import android.os.Message
import com.baidu.navisdk.api.recommendservice.RecommendServiceApi
import com.baidu.navisdk.api.recommendservice.RecommendService
import com.baidu.navisdk.api.recommendservice.alonghotel.AlongHotelDataCallback
import com.baidu.navisdk.api.recommendservice.alonghotel.AlongHotelStateCallback
import com.baidu.navisdk.api.recommendservice.alonghotel.data.AlongHotelResult
import com.baidu.navisdk.comapi.routeplan.v2.RoutePlanResult
import com.baidu.navisdk.comapi.setting.BNCommSettingManager
import com.baidu.navisdk.pronavi.data.model.RecommendSwitchModel
import com.baidu.navisdk.pronavi.data.model.recommend.dest.DestRecommendModel
import com.baidu.navisdk.pronavi.logic.base.LogicContext
import com.baidu.navisdk.pronavi.logic.base.RGBaseLogicService
import com.baidu.navisdk.util.common.LogModule
import java.util.concurrent.atomic.AtomicBoolean

/**
 * @desc 终点推荐服务
 */
class RGDestinationRecommendService<C : LogicContext>(context: C) : RGBaseLogicService<C>(context) {

    /*---------------------Detail Part---------------------*/

    override fun onCreate() {
        super.onCreate()
        (RecommendServiceApi.HOLDER.getService() as RecommendService).addDestDataListener(dataListener)
        (RecommendServiceApi.HOLDER.getService() as RecommendService).addDestStateListener(stateListener)

        // The live value overrides the setting read at construction, and a null value counts as
        // off. Later changes go through post.
        context.getModel(RecommendSwitchModel::class.java).run {
            destSwitchOn = destSwitchLive.value == true
            destSwitchLive.observe(this@RGDestinationRecommendService) { switchOn ->
                post { handleSwitchUpdate(switchOn) }
            }
        }
        // dataRequested is set before loading so that a later state callback or message does not
        // request again. It is set even when the switch is off and loadRecommendData returns
        // without a request.
        if (context.isNaviReady()) {
            if (LogModule.PRO_NAV.isEnabled()) {
                LogModule.PRO_NAV.e(tag, "onCreate: handleLoadRecommendData")
            }
            dataRequested.set(true)
            loadRecommendData()
        }
    }

    override fun onDestroy() {
        // Listeners are removed before the shared service is reset and its holder released.
        super.onDestroy()
        (RecommendServiceApi.HOLDER.getService() as RecommendService).removeDestDataListener(dataListener)
        (RecommendServiceApi.HOLDER.getService() as RecommendService).removeDestStateListener(stateListener)
        (RecommendServiceApi.HOLDER.getService() as RecommendService).reset()
        RecommendServiceApi.HOLDER.release()
    }

    /**
     * 终点推荐开关更新，同步刷新数据
     */
    private fun handleSwitchUpdate(open: Boolean) {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.e(tag, "handleSwitchUpdate: $destSwitchOn -> $open")
        }
        // Only a real change acts: switching on requests data, and switching off clears the model
        // and the flags.
        if (destSwitchOn != open) {
            destSwitchOn = open
            if (open) {
                loadRecommendData()
            } else {
                clearRecommendData()
            }
        }
    }

    /**
     * 清除数据
     */
    private fun clearRecommendData() {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.e(tag, "clearAllData: ")
        }
        // With the flags at zero, canRequestRecommend fails, which also makes dataListener drop
        // incoming results until the flags are fetched again.
        recommendFlags = 0
        destModel.clearData()
    }

    /**
     * 终点推荐数据请求
     */
    private fun loadRecommendData() {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.e(tag, "handleLoadRecommendData: $destSwitchOn")
        }
        if (!destSwitchOn) {
            if (LogModule.PRO_NAV.isEnabled()) {
                LogModule.PRO_NAV.e(tag, "updateRecommendFlagIfNeed isOpenDestRecommendSwitch: $destSwitchOn")
            }
            return
        }
        // Flags are fetched on every load. When the gate fails, nothing is requested and nothing
        // is logged.
        recommendFlags = (RecommendServiceApi.HOLDER.getService() as RecommendService).getDestRecommendFlag()
        if (canRequestRecommend()) {
            (RecommendServiceApi.HOLDER.getService() as RecommendService).requestDestRecommend(recommendFlags)
        }
    }

    /**
     * 当前是否满足请求条件
     */
    private fun canRequestRecommend(): Boolean {
        // Both loadRecommendData and dataListener call this, so it gates sending requests as well
        // as accepting results.
        return !context.isRecommendBlocked() && !context.isRecommendPaused()
                && destSwitchOn
                && isRecommendFlagSet(0)
    }

    /**
     * This is a bit test on recommendFlags. Flags 3 (binary 11) have bit 0 set, while flags 2 do
     * not.
     */
    private fun isRecommendFlagSet(flag: Int): Boolean =
        recommendFlags and (1L shl flag) != 0L

    /*---------------------Detail Part---------------------*/

    /*---------------------Member Variable Part---------------------*/

    // 引导过程 状态监听
    private val stateListener by lazy {
        object : AlongHotelStateCallback {
            override fun onGuideStateChanged(state: Int) {
                if (LogModule.PRO_NAV.isEnabled()) {
                    LogModule.PRO_NAV.e(tag, "onAlongDestRecommendGuideStateChanged state: $state")
                    LogModule.PRO_NAV.e(tag, "onAlongDestRecommendGuideStateChanged isLoadRecommendDataOnCreate: ${dataRequested.get()}")
                }
                // This is the same once-guard used by onStateChanged and the 4100/4432 messages,
                // so whichever fires first makes the only guarded request.
                if (!dataRequested.get()) {
                    dataRequested.set(true)
                    loadRecommendData()
                }
            }

            override fun onOtherRouteStateChanged(state: Int) {
                if (LogModule.PRO_NAV.isEnabled()) {
                    LogModule.PRO_NAV.e(tag, "onAlongDestRecommendOtherRouteStateChanged state: $state")
                }
                // State 11 reloads every time it arrives, whatever the value of dataRequested.
                if (state == 11) {
                    loadRecommendData()
                }
            }

            override fun onStateChanged(state: Int) {
                if (LogModule.PRO_NAV.isEnabled()) {
                    LogModule.PRO_NAV.e(tag, "onAlongDestRecommendStateChanged state: $state")
                    LogModule.PRO_NAV.e(tag, "onAlongDestRecommendStateChanged isLoadRecommendDataOnCreate: ${dataRequested.get()}")
                }
                if (!dataRequested.get()) {
                    dataRequested.set(true)
                    loadRecommendData()
                }
            }
        }
    }

    // 终点推荐服务结果监听
    private val dataListener by lazy {
        object : AlongHotelDataCallback {
            override fun onResult(result: AlongHotelResult) {
                // A result is discarded when recommendations are blocked or paused, when the
                // switch is off, or when bit 0 of the current flags is clear. One example is right
                // after clearRecommendData has set the flags to zero.
                if (!canRequestRecommend()) {
                    if (LogModule.PRO_NAV.isEnabled()) {
                        LogModule.PRO_NAV.e(tag, "handleResponseData: not need request data")
                    }
                    return
                }
                // destChanged is reset only when a result is accepted, so a dropped result leaves
                // it true for the next result.
                destModel.setRecommendData(result, destChanged)
                //刷新一共就走一次
                destChanged = false
            }
        }
    }

    // 终点推荐数据Model
    private val destModel by lazy { context.getModel(DestRecommendModel::class.java) }

    override fun logTag(): String = "RGDestinationRecommendService"

    // 终点推荐开关
    private var destSwitchOn = BNCommSettingManager.getInstance().rgDestRecommendSwitch

    // 推荐标志位
    private var recommendFlags = 0L

    // 是否请求了数据
    private val dataRequested = AtomicBoolean(false)

    // 终点是否变化
    private var destChanged = false

    /*---------------------Member Variable Part---------------------*/

    override fun handleMessage(msg: Message) {
        // The base handling runs before the cases below, which only add recommendation loading.
        super.handleMessage(msg)
        // 4100、4432 只在首次收到时加载数据；4172 且 arg1 为 11 时重新加载
        when (msg.what) {
            4100,
            4432 -> {
                if (LogModule.PRO_NAV.isEnabled()) {
                    LogModule.PRO_NAV.e(
                        tag,
                        "handleRouteGuideMsg MSG_NAVI_Type_DrivingRouteChange: ${msg.what}, ${msg.arg1}, ${dataRequested.get()}"
                    )
                }
                if (!dataRequested.get()) {
                    dataRequested.set(true)
                    loadRecommendData()
                }
            }
            4172 -> {
                if (msg.arg1 == 11) {
                    loadRecommendData()
                }
            }
            else -> {
            }
        }
    }

    /**
     * This builds the route listener handed to the base class. It reacts only to route plans whose
     * bundle carries dest_change_type.
     */
    override fun createRouteListener(): com.baidu.navisdk.comapi.routeplan.v2.RoutePlanListener {
        return object : com.baidu.navisdk.comapi.routeplan.v2.RoutePlanListener {
            override fun getName(): String {
                return "DestRecommendServiceRouteListener"
            }

            override fun onRoutePlan(
                state: Int,
                subState: Int,
                mainRP: RoutePlanResult?,
                uiChangeInfo: Bundle?
            ) {
                val logEnabled = LogModule.PRO_NAV.isEnabled()
                if (logEnabled) {
                    LogModule.PRO_NAV.e(getName(), "onRoutePlan $state, $subState, $uiChangeInfo")
                }
                // A null bundle, or a bundle without dest_change_type, yields false, so route
                // plans that are not destination changes leave the data alone.
                val isChangeTriggle = uiChangeInfo?.containsKey("dest_change_type")
                    ?: false
                // Worked case: state 1 with the key clears the data and the flags. State 2 with
                // the key then sets destChanged and reloads, and the first accepted result reaches
                // the model with true.
                when (state) {
                    1 -> {
                        // 终点变化，清除旧数据
                        if (isChangeTriggle) {
                            if (logEnabled) {
                                LogModule.PRO_NAV.e(tag, "change dest start ")
                            }
                            clearRecommendData()
                        }
                    }
                    2 -> {
                        // 终点变化，重新获取数据
                        if (isChangeTriggle) {
                            if (logEnabled) {
                                LogModule.PRO_NAV.e(tag, "change dest success ")
                            }
                            // destChanged is set before loading so that it is already in place for
                            // whichever response arrives next.
                            destChanged = true
                            loadRecommendData()
                        }
                    }
                    else -> {}
                }
            }

            /**
             * This always returns true.
             */
            override fun isPersist(): Boolean {
                return true
            }
        }
    }

}
