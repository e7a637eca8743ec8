/*
 * Connects the speed-related guidance API and page API requests to SpeedModel. Speed readings come
 * in through handleApi, and speed-limit and hide-state changes come in through two lazily created
 * listeners. Those listeners are added in registerListeners and removed in unregisterListeners,
 * which also resets the model. Each input is handed to a single SpeedModel method.
 */
package com.baidu.navisdk.speed.service

import com.baidu.navisdk.api.routeguide.RouteGuideRegistry
import com.baidu.navisdk.api.routeguide.speed.interfaces.SpeedHideListener
import com.baidu.navisdk.api.routeguide.speed.interfaces.SpeedLimitListener
import com.baidu.navisdk.apicenter.ApiRequest
import com.baidu.navisdk.apicenter.ApiResult
import com.baidu.navisdk.base.service.BNModuleBaseService
import com.baidu.navisdk.pageframe.logic.PageLogic
import com.baidu.navisdk.speed.constant.SpeedConstants
import com.baidu.navisdk.speed.model.SpeedModel
import com.baidu.navisdk.util.common.LogModule

class BNBaseSpeedService<C : PageLogic>(context: C) : BNModuleBaseService<C>(context) {

    /**
     * Lazy, so the model is looked up the first time a request or callback needs it.
     */
    private val speedModelInstance by lazy {
        context.getModel(SpeedModel::class.java)
    }

    private val speedListener by lazy {
        SpeedLimitUpdateListener(context)
    }

    private val hideListener by lazy {
        HideStateListener()
    }

    override fun getLogTag(): String {
        return "BNSpeedService"
    }

    override fun onCreateModule() {
        super.onCreateModule()
    }

    override fun onDestroyModule() {
        super.onDestroyModule()
    }

    override fun handleApi(api: ApiRequest): ApiResult? {
        val actionId = api.getApiId()
        if (actionId == SpeedConstants.SpeedApi.UpdateSpeed.getApiId()) {
            // The speed is read under the key "paramA" as a generic Number and converted to
            // Double, so both integer and floating values are accepted.
            val speedValue: Number = api.get("paramA")
            speedModelInstance.updateSpeed(speedValue.toDouble())
            // A null result marks the update request as handled here; all other API ids go to the
            // base class.
            return null
        }
        return super.handleApi(api)
    }

    override fun registerListeners() {
        super.registerListeners()
        RouteGuideRegistry.GreenWaveManager.getApi().addSpeedLimitListener(speedListener)
        RouteGuideRegistry.GreenWaveManager.getApi().addSpeedHideListener(hideListener)
    }

    override fun unregisterListeners() {
        super.unregisterListeners()
        // The model is reset before the listeners are removed, so the speed state does not carry
        // over to the next registration.
        speedModelInstance.reset()
        RouteGuideRegistry.GreenWaveManager.getApi().removeSpeedLimitListener(speedListener)
        RouteGuideRegistry.GreenWaveManager.getApi().removeSpeedHideListener(hideListener)
    }

    inner class SpeedLimitUpdateListener(
        private val activity: PageLogic
    ) : SpeedLimitListener {
        override fun onSpeedLimitChanged(maxSpeed: Int, maxOverSpeed: Int) {
            if (LogModule.PRO_NAV.isLoggable()) {
                LogModule.PRO_NAV.e(moduleTag, "onSpeedLimitUpdate, $maxSpeed, $maxOverSpeed")
                // The debug overlay is shown only when logging is enabled for this module.
                activity.showDebugInfo("当前限速：" + maxSpeed + ", 强超速限速：" + maxOverSpeed)
            }
            // Only maxSpeed reaches the model; maxOverSpeed is used just for logging and the debug
            // text.
            speedModelInstance.updateSpeedLimit(maxSpeed)
        }
    }

    inner class HideStateListener : SpeedHideListener {
        override fun onHideStateChanged(hide: Boolean) {
            if (LogModule.PRO_NAV.isLoggable()) {
                LogModule.PRO_NAV.e(moduleTag, "onHideStateUpdate")
            }
            // The hide flag is passed to the model as it is.
            speedModelInstance.updateHideState(hide)
        }
    }
}
