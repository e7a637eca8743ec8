/*
 * Bridges green-wave (ACE) callbacks from the route guidance API into AceModel. Three listener
 * objects are created lazily and added in registerListeners, then removed in unregisterListeners.
 * Because the lazy properties give back the same instances, the remove calls match the earlier add
 * calls. Every callback first checks shouldUseAce and drops the event when it returns true.
 * Otherwise the event is turned into a data object and posted to the matching AceModel holder:
 * status flags, light status, or speed range.
 */
package com.baidu.navisdk.speed.service

import com.baidu.navisdk.api.routeguide.RouteGuideRegistry
import com.baidu.navisdk.api.routeguide.ace.data.AceStatus
import com.baidu.navisdk.api.routeguide.ace.data.LightStatus
import com.baidu.navisdk.api.routeguide.ace.interfaces.AceLightListener
import com.baidu.navisdk.api.routeguide.ace.interfaces.AceRangeListener
import com.baidu.navisdk.api.routeguide.ace.interfaces.AceStatusListener
import com.baidu.navisdk.base.service.BNModuleBaseService
import com.baidu.navisdk.comapi.routeguide.BNRouteGuider
import com.baidu.navisdk.module.vehiclemanager.VehicleStateManager
import com.baidu.navisdk.pageframe.logic.PageLogic
import com.baidu.navisdk.speed.data.AceStatusData
import com.baidu.navisdk.speed.data.LightStatusData
import com.baidu.navisdk.speed.data.SpeedRange
import com.baidu.navisdk.speed.model.AceModel
import com.baidu.navisdk.util.common.LogModule

class BNBaseAceService<C : PageLogic>(context: C) : BNModuleBaseService<C>(context) {

    /**
     * The model is fetched once, when the service is built, and every callback posts into it.
     */
    private val aceModel = context.getModel(AceModel::class.java)

    /**
     * 绿波状态变更监听
     */
    private val statusListener by lazy {
        StatusChangeListener()
    }

    /**
     * 信号灯状态监听
     */
    private val lightListener by lazy {
        LightStatusListener()
    }

    /**
     * 绿波车速范围监听
     */
    private val rangeListener by lazy {
        SpeedRangeListener()
    }

    override fun getLogTag(): String {
        return "BNAceService"
    }

    override fun onCreateModule() {
        super.onCreateModule()
    }

    override fun onDestroyModule() {
        super.onDestroyModule()
    }

    inner class SpeedRangeListener : AceRangeListener {
        override fun onSpeedRange(minSpeed: Int, maxSpeed: Int) {
            // Speed-range events are dropped whenever shouldUseAce is true; otherwise the min/max
            // pair is forwarded unchanged.
            if (shouldUseAce()) {
                return
            }
            onSpeedChange(minSpeed, maxSpeed)
        }
    }

    /**
     * 为 true 时忽略绿波回调
     */
    private fun shouldUseAce(): Boolean {
        val state = VehicleStateManager.getInstance().getVehicleState()
        if (state == 2 || state == 3) {
            return true
        }
        return BNRouteGuider.getInstance().getACEABTag() == 1
    }

    inner class StatusChangeListener : AceStatusListener {
        override fun onAceStatus(status: AceStatus, code: Int) {
            if (shouldUseAce()) {
                return
            }
            // Only status events with code 0 or 2251 are applied; events with any other code are
            // dropped.
            if (code == 0 || code == 2251) {
                onStatusChange(status)
            }
        }
    }

    inner class LightStatusListener : AceLightListener {
        override fun onLightStatus(lightStatus: LightStatus, lightNum: Int) {
            if (shouldUseAce()) {
                return
            }
            // The light status and light count are passed on as they are.
            onLightStatusChange(lightStatus, lightNum)
        }
    }

    private fun onSpeedChange(minSpeed: Int, maxSpeed: Int) {
        if (LogModule.ACE.isLoggable()) LogModule.ACE.e(getLogTag(), "onSpeedChange(), minSpeed = " + minSpeed + " maxSpeed = " + maxSpeed)
        // postValue is the LiveData call that can be made from a non-main thread, so these
        // route-guidance callbacks can post directly.
        aceModel.speedRangeData().postValue(SpeedRange(minSpeed, maxSpeed))
    }

    override fun registerListeners() {
        super.registerListeners()
        // Each listener is added once per registration, and the lazy delegate creates the listener
        // on its first use here.
        RouteGuideRegistry.GreenWaveManager.getApi().addAceStatusListener(statusListener)
        RouteGuideRegistry.GreenWaveManager.getApi().addAceLightListener(lightListener)
        RouteGuideRegistry.GreenWaveManager.getApi().addAceRangeListener(rangeListener)
    }

    override fun unregisterListeners() {
        super.unregisterListeners()
        // The same lazily held instances are removed, so these calls undo the earlier
        // registration.
        RouteGuideRegistry.GreenWaveManager.getApi().removeAceStatusListener(statusListener)
        RouteGuideRegistry.GreenWaveManager.getApi().removeAceLightListener(lightListener)
        RouteGuideRegistry.GreenWaveManager.getApi().removeAceRangeListener(rangeListener)
    }

    private fun onLightStatusChange(lightStatus: LightStatus, lightNum: Int) {
        if (LogModule.ACE.isLoggable()) LogModule.ACE.e(serviceTag, "onLightStatusChange(), lightStatus = " + lightStatus + " lightNum =" + lightNum)
        aceModel.lightStatusData().postValue(LightStatusData(lightStatus, lightNum))
    }

    private fun onStatusChange(status: AceStatus) {
        if (LogModule.ACE.isLoggable()) LogModule.ACE.e(getLogTag(), "onStatusChange(), status = " + status)

        // The current status object, when one exists, is changed in place, so flags not touched by
        // this event keep their earlier values. If there is none, a fresh object starting with
        // both flags false is used.
        val statusData = aceModel.aceStatusData().value ?: AceStatusData(false, false)
        when (status) {
            // INVALID resets both flags at once; each enter or quit status sets only its own flag.
            AceStatus.INVALID -> {
                statusData.setGreenLineEntered(false)
                statusData.setAreaEntered(false)
            }
            AceStatus.Area_Enter -> {
                statusData.setAreaEntered(true)
            }
            AceStatus.Area_Quit -> {
                statusData.setAreaEntered(false)
            }
            AceStatus.LineGreen_Enter -> {
                statusData.setGreenLineEntered(true)
            }
            AceStatus.LineGreen_Quit -> {
                statusData.setGreenLineEntered(false)
            }
            else -> {
            }
        }
        // The object is posted after every accepted status, even when no flag changed.
        aceModel.aceStatusData().postValue(statusData)
    }
}
