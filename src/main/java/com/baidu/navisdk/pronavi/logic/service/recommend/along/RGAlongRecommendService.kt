/*
 * Drives along-route recommendations during navigation. It registers a state listener and a data
 * listener with the shared RecommendService, mirrors the along switch from RecommendSwitchModel,
 * and writes results into AlongRecommendModel. Every request goes through loadRecommendData, which
 * refreshes recommendFlags from the service and asks for data only when canRequestRecommend
 * passes. The first load is guarded by dataRequested, so it happens once per instance whether
 * onCreate or a state callback triggers it. Later reloads come from switch changes and from states
 * that needsReload accepts, while yaw messages and switching off clear the model and the flags.
 */
package com.baidu.navisdk.pronavi.logic.service.recommend.along

import android.os.Message
import com.baidu.navisdk.api.recommendservice.RecommendServiceApi
import com.baidu.navisdk.api.recommendservice.RecommendService
import com.baidu.navisdk.api.recommendservice.alongrecommend.AlongRecommendDataCallback
import com.baidu.navisdk.api.recommendservice.alongrecommend.AlongRecommendStateCallback
import com.baidu.navisdk.api.recommendservice.alongrecommend.data.AlongRecommendResult
import com.baidu.navisdk.comapi.routeguide.BNRouteGuider
import com.baidu.navisdk.comapi.setting.BNCommSettingManager
import com.baidu.navisdk.pronavi.data.model.RecommendSwitchModel
import com.baidu.navisdk.pronavi.data.model.recommend.along.AlongRecommendModel
import com.baidu.navisdk.pronavi.logic.base.LogicContext
import com.baidu.navisdk.pronavi.logic.base.RGBaseLogicService
import com.baidu.navisdk.pronavi.logic.base.RGMessageHandler
import com.baidu.navisdk.util.common.LogModule
import java.util.concurrent.atomic.AtomicBoolean

/**
 * @desc 导航 沿途推荐业务
 */
class RGAlongRecommendService<C : LogicContext>(context: C) : RGBaseLogicService<C>(context) {

    /*---------------------Detail Part---------------------*/

    override fun onCreate() {
        super.onCreate()
        (RecommendServiceApi.HOLDER.getService() as RecommendService).addAlongDataListener(dataListener)
        (RecommendServiceApi.HOLDER.getService() as RecommendService).addAlongStateListener(stateListener)

        // The live switch value replaces the setting read at construction, and a null value counts
        // as off. Later changes are handled through post rather than inside the observer callback.
        context.getModel(RecommendSwitchModel::class.java).run {
            alongSwitchOn = alongSwitchLive.value == true
            if (LogModule.PRO_NAV.isEnabled()) {
                LogModule.PRO_NAV.e(tag, "onCreate isOpenAlongRecommendSwitch: $alongSwitchOn")
            }
            alongSwitchLive.observe(this@RGAlongRecommendService) { switchOn ->
                post { handleSwitchUpdate(switchOn) }
            }
        }
        // A request is made here only when navigation is already ready. Otherwise the first load
        // waits for a state callback, which goes through the same once-guard.
        if (context.isNaviReady()) {
            if (LogModule.PRO_NAV.isEnabled()) {
                LogModule.PRO_NAV.e(tag, "onCreate: handleLoadRecommendData")
            }
            loadRecommendDataOnce()
        }
    }

    override fun onDestroy() {
        // Both listeners are removed before the shared service is reset and its holder released.
        super.onDestroy()
        (RecommendServiceApi.HOLDER.getService() as RecommendService).removeAlongDataListener(dataListener)
        (RecommendServiceApi.HOLDER.getService() as RecommendService).removeAlongStateListener(stateListener)
        (RecommendServiceApi.HOLDER.getService() as RecommendService).reset()
        RecommendServiceApi.HOLDER.release()
    }

    /**
     * 沿途推荐开关更新，同步刷新数据
     */
    private fun handleSwitchUpdate(open: Boolean) {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.e(tag, "handleSwitchUpdate: $alongSwitchOn -> $open")
        }
        // Only a real change acts, so a repeated delivery of the current value neither reloads nor
        // clears. For example, false then true loads once, while true then true does nothing.
        if (alongSwitchOn != open) {
            alongSwitchOn = open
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
            LogModule.PRO_NAV.e(tag, "clearData: ")
        }
        // Zeroing the flags makes isRecommendFlagSet(0) false, so canRequestRecommend fails until
        // loadRecommendData fetches the flags again.
        recommendFlags = 0
        alongModel.clearData()
    }

    /**
     * 沿途推荐数据请求
     */
    private fun loadRecommendData() {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.e(tag, "handleLoadRecommendData: $alongSwitchOn")
        }
        if (!alongSwitchOn) {
            if (LogModule.PRO_NAV.isEnabled()) {
                LogModule.PRO_NAV.e(tag, "updateAlongRecommendFlag isOpenAlongRecommendSwitch:$alongSwitchOn")
            }
            return
        }
        // Flags are re-read from the service on every load, which undoes any zeroing done by
        // clearRecommendData.
        recommendFlags = (RecommendServiceApi.HOLDER.getService() as RecommendService).getAlongRecommendFlag()
        if (canRequestRecommend()) {
            (RecommendServiceApi.HOLDER.getService() as RecommendService).requestAlongRecommend(recommendFlags)
        } else if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.e(tag, "not need request recommend data")
        }
    }

    /**
     * 当前是否满足请求条件
     */
    private fun canRequestRecommend(): Boolean {
        // All four conditions must hold. The blocked and paused states come from the logic
        // context.
        return !context.isRecommendBlocked() && !context.isRecommendPaused()
                && alongSwitchOn
                && isRecommendFlagSet(0)
    }

    /**
     * 首次加载请求数据，防止重复请求
     */
    private fun loadRecommendDataOnce() {
        // dataRequested is never reset in this class, so this path requests at most once per
        // instance. Reloads that must repeat call loadRecommendData directly.
        if (!dataRequested.get()) {
            dataRequested.set(true)
            loadRecommendData()
        }
    }

    /**
     * This tests one bit of recommendFlags. Flags 5 (binary 101) give 5 and 1 = 1 for bit 0, so
     * the result is true, while flags 6 give 0, so it is false.
     */
    private fun isRecommendFlagSet(flag: Int): Boolean = recommendFlags and (1L shl flag) != 0L

    /*---------------------Detail Part---------------------*/

    /*---------------------Member Variable Part---------------------*/

    // 引导过程 状态监听
    private val stateListener by lazy {
        object : AlongRecommendStateCallback {
            override fun onStateChanged(state: Int) {
                if (LogModule.PRO_NAV.isEnabled()) {
                    LogModule.PRO_NAV.e(tag, "onAlongRecommendStateChanged: $state")
                }
                // A state that needsReload accepts bypasses the once-guard: old data and flags are
                // cleared before a fresh request is made.
                if (context.needsReload(state)) {
                    clearRecommendData()
                    loadRecommendData()
                } else {
                    loadRecommendDataOnce()
                }
            }

            override fun onGuideStateChanged(state: Int) {
                if (LogModule.PRO_NAV.isEnabled()) {
                    LogModule.PRO_NAV.e(tag, "onAlongRecommendGuideStateChanged: $state")
                }
                // When data is already present, only the added distance from BNRouteGuider is
                // refreshed and no new request is made.
                if (alongModel.hasRecommendData()) {
                    alongModel.updateAddDist(BNRouteGuider.getInstance().addDist)
                } else {
                    loadRecommendDataOnce()
                }
            }
        }
    }

    // 沿途推荐服务结果监听
    private val dataListener by lazy {
        object : AlongRecommendDataCallback {
            override fun onRecommendData(result: AlongRecommendResult, talosresult: String) {
                if (LogModule.PRO_NAV.isEnabled()) {
                    LogModule.PRO_NAV.e(tag, "onAlongRecommengData: ${result.toString()}")
                }
                // Results that arrive after the switch went off are dropped, so a late response
                // cannot refill a model that handleSwitchUpdate has just cleared.
                if (!alongSwitchOn) {
                    return
                }
                // addDist is read when the result arrives and is stored together with it.
                alongModel.setRecommendData(result, talosresult, BNRouteGuider.getInstance().addDist)
            }
        }
    }

    // 路径规划消息监听
    private val messageHandler by lazy {
        object : RGMessageHandler() {
            override fun onYawLoading(msg: Message?) {
                super.onYawLoading(msg)
                if (LogModule.PRO_NAV.isEnabled()) {
                    LogModule.PRO_NAV.e(tag, "onYawLoading $msg")
                }
                // Yaw clears the data without requesting again. A new load has to come from a
                // state callback or a switch change.
                clearRecommendData()
            }

            override fun onRoutePlanYawing(msg: Message?) {
                super.onRoutePlanYawing(msg)
                if (LogModule.PRO_NAV.isEnabled()) {
                    LogModule.PRO_NAV.e(tag, "onRoutePlanYawing $msg")
                }
                clearRecommendData()
            }
        }
    }

    // 沿途推荐数据Model
    private val alongModel by lazy { context.getModel(AlongRecommendModel::class.java) }

    override fun logTag(): String = "RGAlongRecommendService"

    // 沿途总开关
    private var alongSwitchOn = BNCommSettingManager.getInstance().rgAlongRecommendSwitch

    // 推荐标志位
    private var recommendFlags = 0L

    // 数据是否被请求
    private var dataRequested = AtomicBoolean(false)

    /*---------------------Member Variable Part---------------------*/

    override fun createMessageHandler(): RGMessageHandler = messageHandler

}
