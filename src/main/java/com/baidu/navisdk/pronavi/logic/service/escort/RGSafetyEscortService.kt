/*
 * Bridges the safety escort feature between the app's models and the green-wave engine API.
 * onCreate registers a count callback and observes the global start flag; on each change it
 * applies or cancels the escort with the engine. It then sets the engine's enabled switch from the
 * current navigation scene's setting. Lane choices and stop requests from callers are pushed into
 * GuideStateModel. onDestroy unregisters the callback, clears the start flag and cancels any
 * escort.
 */
package com.baidu.navisdk.pronavi.logic.service.escort

import android.os.Bundle
import com.baidu.navisdk.api.routeguide.RouteGuideRegistry
import com.baidu.navisdk.api.routeguide.safetyescort.interfaces.SafetyEscortCallback
import com.baidu.navisdk.api.setting.SettingRegistry
import com.baidu.navisdk.comapi.trajectory.TrajectoryManager
import com.baidu.navisdk.framework.FrameworkManager
import com.baidu.navisdk.framework.data.model.global.GlobalSafetyEscortModel
import com.baidu.navisdk.pronavi.data.model.GuideStateModel
import com.baidu.navisdk.pronavi.logic.base.LogicContext
import com.baidu.navisdk.pronavi.logic.base.RGBaseLogicService
import com.baidu.navisdk.util.common.LogModule

/**
 * 安全护航服务。
 * 1.透传安全护航请求等信息给引擎
 * 2.透传车道选择用户操作给引擎
 */
class RGSafetyEscortService<C : LogicContext> constructor(
    context: C
) : RGBaseLogicService<C>(context), SafetyEscortService {
    /**
     * A single lazily created instance, so removeEscortCallback in onDestroy receives the same
     * object that onCreate added.
     */
    private val escortApi: SafetyEscortCallback by lazy {
        SafetyEscortCountListener(this@RGSafetyEscortService)
    }

    private class SafetyEscortCountListener constructor(
        private val service: RGSafetyEscortService<*>
    ) : SafetyEscortCallback {
        /**
         * The engine-reported count is published unchanged to GuideStateModel.stateLiveData; the
         * model is looked up on every call rather than cached.
         */
        override fun onSafetyEscortCount(count: Int) {
            if (LogModule.PRO_NAV.isDebugEnabled()) {
                LogModule.PRO_NAV.debug(
                    service.logTag,
                    "onSafetyEscortCount:$count "
                )
            }
            service.frameworkHelper.getModel(GuideStateModel::class.java)
                .stateLiveData.value = count
        }
    }

    /**
     * Null until onCreate obtains the global model; every use goes through a safe call.
     */
    private var escortState: GlobalSafetyEscortModel? = null

    override fun onCreate() {
        super.onCreate()
        escortState = FrameworkManager.obtain(frameworkHelper.getFrameworkContext())
            .getGlobalModel(GlobalSafetyEscortModel::class.java)
        RouteGuideRegistry.GreenWaveManager.api.addEscortCallback(escortApi)
        escortState?.also {
            // Observed with the service as lifecycle owner. Each emitted value is sent to the
            // engine, and a true value also flags the current trajectory, if any, as having used
            // safety escort.
            it.startEscortLiveData.observe(this) { isStart ->
                if (LogModule.PRO_NAV.isDebugEnabled()) {
                    LogModule.PRO_NAV.debug(
                        logTag,
                        "isStartEscortLiveData: $isStart"
                    )
                }
                setStartEscortState2Engine(isStart, it.safetyEscortData)
                if (isStart) {
                    // 标记当前轨迹使用了安全护航
                    TrajectoryManager.getInstance().getCurrentTrajectory()?.safetyEscortUsed = true
                }
            }
        }
        RouteGuideRegistry.GreenWaveManager.api.setEscortEnabled(
            SettingRegistry.api.isEscortEnabled(
                frameworkHelper.getNaviScene()
            )
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        if (LogModule.PRO_NAV.isDebugEnabled()) {
            LogModule.PRO_NAV.debug(logTag, "onDestroy: ")
        }
        RouteGuideRegistry.GreenWaveManager.api.removeEscortCallback(escortApi)
        // Clears the global start flag, then calls the engine cancel directly; that cancel's
        // result is ignored and stateLiveData is not reset here.
        escortState?.also {
            it.isStartEscort = false
        }
        RouteGuideRegistry.GreenWaveManager.api.cancelEscort(null)
    }

    override fun setSafetyEscortLane(lane: Int) {
        if (LogModule.PRO_NAV.isDebugEnabled()) {
            LogModule.PRO_NAV.debug(logTag, "setSafetyEscortLane: $lane")
        }
        // The lane goes to the engine first, then is stored in GuideStateModel.state, which is
        // separate from stateLiveData.
        RouteGuideRegistry.GreenWaveManager.api.setEscortLane(lane)
        frameworkHelper.getModel(GuideStateModel::class.java)
            .state = lane
    }

    override fun stopSafetyEscort() {
        if (LogModule.PRO_NAV.isDebugEnabled()) {
            LogModule.PRO_NAV.debug(
                logTag,
                "stopSafetyEscort: "
            )
        }
        escortState?.also {
            it.isStartEscort = false
        }
        // Writes -1 to state; the engine is not called here, and only the global start flag is
        // cleared.
        frameworkHelper.getModel(GuideStateModel::class.java)
            .state = -1
    }

    private fun setStartEscortState2Engine(
        isStart: Boolean,
        escortModel: GlobalSafetyEscortModel.SafetyEscortData?
    ) {
        if (LogModule.PRO_NAV.isDebugEnabled()) {
            LogModule.PRO_NAV.debug(
                logTag,
                "setStartEscortState2Engine isStart: $isStart, $escortModel"
            )
        }

        var result: Boolean
        if (isStart) {
            val p = Bundle()
            // A null escort model sends 0 for both apply_type and car_type.
            p.putInt("apply_type", escortModel?.applyType ?: 0)
            p.putInt("car_type", escortModel?.carType ?: 0)
            p.putString("extra_info", escortModel?.extEscortInfo ?: "")
            result = RouteGuideRegistry.GreenWaveManager.api.applyEscort(p)
        } else {
            result = RouteGuideRegistry.GreenWaveManager.api.cancelEscort(null)
        }

        if (LogModule.PRO_NAV.isDebugEnabled()) {
            LogModule.PRO_NAV.debug(logTag, "setStartEscortState2Engine result: $result")
        }
        // Only a successful cancel resets stateLiveData to 0; an apply result is logged and
        // otherwise unused.
        if (result && !isStart) {
            // 取消护航成功后重置状态
            frameworkHelper.getModel(GuideStateModel::class.java).stateLiveData.value =
                0

        }
    }

    override fun getServiceTag(): String {
        return "RGSafetyEscortService"
    }
}
