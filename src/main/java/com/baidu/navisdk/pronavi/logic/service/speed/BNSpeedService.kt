/*
 * Keeps RouteGuideSpeedModel in step with guidance events. onStart registers speed-limit,
 * hide-state and tunnel VDR listeners with the GreenWaveManager API, onStop removes them, and each
 * callback writes its values into the model. While a tunnel VDR mode is reported, VdrModule feeds
 * vdrHandler, whose speeds are recorded and dispatched under code 500002; handleRequest turns
 * codes 500001 and 500002 into speed updates. The model is reset on stop, on route-plan type 2,
 * and on route-ready, reroute and yaw messages, so stale values do not carry over to a new route.
 */
package com.baidu.navisdk.pronavi.logic.service.speed

import android.os.Bundle
import android.os.Message
import com.baidu.navisdk.api.routeguide.RouteGuideRegistry
import com.baidu.navisdk.api.routeguide.speed.interfaces.SpeedHideListener
import com.baidu.navisdk.api.routeguide.speed.interfaces.SpeedLimitListener
import com.baidu.navisdk.api.routeguide.vdr.interfaces.VdrListener
import com.baidu.navisdk.apicenter.ApiRequest
import com.baidu.navisdk.apicenter.ApiResult
import com.baidu.navisdk.comapi.routeplan.v2.RoutePlanListener
import com.baidu.navisdk.comapi.routeplan.v2.RoutePlanStatus
import com.baidu.navisdk.module.pronavi.model.SpeedRecorder
import com.baidu.navisdk.module.vdr.VdrModule
import com.baidu.navisdk.pronavi.data.model.RouteGuideSpeedModel
import com.baidu.navisdk.pronavi.logic.base.LogicContext
import com.baidu.navisdk.pronavi.logic.base.MessageHandler
import com.baidu.navisdk.pronavi.logic.base.RGBaseLogicService
import com.baidu.navisdk.util.common.LogModule

/**
 * 功能：速度、限速、vdr数据提供服务
 */
class BNSpeedService(context: LogicContext) : RGBaseLogicService<LogicContext>(context) {

    /**
     * Resolved from the context on first use; the lazy delegate then holds that same instance for
     * every later callback and lifecycle call.
     */
    private val speedModel by lazy { context.getModel(RouteGuideSpeedModel::class.java) }

    // vdr监听
    private val vdrListener by lazy {
        object : VdrListener {
            override fun onTunnelVdrMode(isTunnel: Boolean) {
                if (LogModule.PRO_NAV.isEnabled) {
                    LogModule.PRO_NAV.print(TAG, "onTunnelVdrMode, $isTunnel")
                    context.showInfo("隧道vdr状态：$isTunnel")
                }
                // The mode flag is written first; after that, VDR speed delivery to vdrHandler is
                // started on entering a tunnel and stopped on leaving one.
                speedModel.updateVdrMode(isTunnel)
                if (isTunnel) {
                    VdrModule.start(vdrHandler)
                } else {
                    VdrModule.stop(vdrHandler)
                }
            }
        }
    }

    // 限速监听
    private val speedListener by lazy {
        object : SpeedLimitListener {
            override fun onSpeedLimitUpdate(currentSpeedLimit: Int, cameraSpeedLimit: Int) {
                if (LogModule.PRO_NAV.isEnabled) {
                    LogModule.PRO_NAV.print(
                        TAG,
                        "onSpeedLimitUpdate, $currentSpeedLimit, $cameraSpeedLimit"
                    )
                    context.showInfo("当前限速：$currentSpeedLimit, 强超速限速：$cameraSpeedLimit")
                }
                // Both limits are stored as received; for example a callback of (60, 80) stores 60
                // as the speed limit and 80 as the over-speed limit.
                speedModel.updateSpeedLimit(currentSpeedLimit)
                speedModel.updateOverSpeedLimit(cameraSpeedLimit)
            }
        }
    }

    // 隐藏监听
    private val hideListener by lazy {
        object : SpeedHideListener {
            override fun onHideStateUpdate(isHide: Boolean) {
                if (LogModule.PRO_NAV.isEnabled) {
                    LogModule.PRO_NAV.print(TAG, "onHideStateUpdate")
                }
                // Passes the flag straight through; unlike the other callbacks it logs without the
                // value and shows no info.
                speedModel.updateHideState(isHide)
            }
        }
    }

    // vdr数据回调
    private val vdrHandler = VdrModule.VdrHandler { key, data ->
        if (data != null) {
            // Null data is dropped; otherwise the speed is recorded in the shared SpeedRecorder
            // and dispatched under 500002, the same code handleRequest turns into a Float speed
            // update.
            SpeedRecorder.getInstance().record(data.speed)
            mContext.dispatch("BNSpeedService", 500002, data.speed)
        }
    }

    /**
     * @return 服务名称
     */
    override fun getServiceName() = "BNSpeedService"

    override fun onStart() {
        super.onStart()
        RouteGuideRegistry.GreenWaveManager.api.run {
            // The lazy listeners are created here on first access, and the same instances are
            // passed to the remove calls in onStop, so removal matches registration.
            addSpeedLimitListener(speedListener)
            addSpeedHideListener(hideListener)
            addVdrListener(vdrListener)
        }
    }

    override fun onStop() {
        super.onStop()
        speedModel.reset()
        RouteGuideRegistry.GreenWaveManager.api.run {
            removeSpeedLimitListener(speedListener)
            removeSpeedHideListener(hideListener)
            removeVdrListener(vdrListener)
        }
        // Stops VDR delivery even if no tunnel-exit callback arrived, since otherwise only
        // onTunnelVdrMode(false) stops it.
        VdrModule.stop(vdrHandler)
    }

    override fun handleRequest(api: ApiRequest): ApiResult? {
        // paramA must be a Number or the cast throws; 500001 feeds the Double overload of
        // updateSpeed and 500002 the Float one, both returning null, while other codes go to the
        // base class.
        return when (api.code) {
            500001 -> {
                speedModel.updateSpeed((api.getParam("paramA") as Number).toDouble())
                null
            }

            500002 -> {
                speedModel.updateSpeed((api.getParam("paramA") as Number).toFloat())
                null
            }

            else -> {
                super.handleRequest(api)
            }
        }
    }

    override fun getMessageHandler(): MessageHandler {
        return messageListener
    }

    override fun getRoutePlanListener(): RoutePlanListener {
        return object : RoutePlanListener {
            override fun onRoutePlan(type: Int, mode: Int, status: RoutePlanStatus?, data: Bundle?) {
                // Only route-plan type 2 clears the model; every other type is ignored by this
                // listener.
                if (type == 2) {
                    if (LogModule.PRO_NAV.isEnabled) {
                        LogModule.PRO_NAV.print(TAG, "onRoutePlan $type, $mode, $data")
                    }
                    speedModel.reset()
                }
            }

            override fun getName(): String {
                return "BNSpeedService"
            }

            override fun isPersist(): Boolean {
                return true
            }
        }
    }

    // 消息监听回调
    private val messageListener by lazy {
        object : MessageHandler() {

            /**
             * Each of the four route events lets the base handler run first and then clears the
             * speed model.
             */
            override fun onRouteReady(message: Message) {
                super.onRouteReady(message)
                speedModel.reset()
            }

            override fun onReroute(message: Message) {
                super.onReroute(message)
                speedModel.reset()
            }

            override fun onYawLoading(message: Message) {
                super.onYawLoading(message)
                speedModel.reset()
            }

            override fun onRoutePlanYawing(message: Message) {
                super.onRoutePlanYawing(message)
                speedModel.reset()
            }
        }
    }
}
