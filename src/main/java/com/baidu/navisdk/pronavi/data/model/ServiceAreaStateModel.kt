/*
 * Keeps the current service-area type and name as observable state and mirrors one type into
 * RouteStateModel's chargingFlag. updateServiceArea applies the cloud-config gate and drops
 * unchanged data, then notifyServiceStateChange publishes to both holders.
 */
package com.baidu.navisdk.pronavi.data.model

import com.baidu.navisdk.framework.data.model.BaseModel
import com.baidu.navisdk.framework.lifecycle.MutableLiveEvent
import com.baidu.navisdk.module.cloudconfig.CloudConfig
import com.baidu.navisdk.pageframe.logic.PageLogic
import com.baidu.navisdk.util.common.LogModule

class ServiceAreaStateModel : BaseModel<PageLogic>() {

    /**
     * Looked up from the page logic once, on first use. If pageLogic or the model is null, the
     * charging-flag write passes a null holder.
     */
    private val routeModel by lazy {
        pageLogic?.getModel(RouteStateModel::class.java)
    }

    val stateLive by lazy {
        // Starts with type 1.
        MutableLiveEvent(ServiceAreaState(1, ""))
    }

    fun updateServiceArea(type: Int, name: String?) {
        // Cloud config decides whether service area data may be shown at all
        if (!CloudConfig.getInstance().commonConfig.serviceAreaEnabled) {
            if (LogModule.PRO_NAV.isEnabled()) {
                LogModule.PRO_NAV.e("RGServiceAreaM", "data not allow show")
            }
            return
        }

        val oldState = stateLive.value
        if (oldState == null) {
            notifyServiceStateChange(ServiceAreaState(type, name))
            return
        }

        // A call that matches the stored pair is dropped, so repeated updates do not notify
        // observers.
        if (oldState.type == type && oldState.name == name) {
            if (LogModule.PRO_NAV.isEnabled()) {
                LogModule.PRO_NAV.e("RGServiceAreaM", "data not change")
            }
            return
        }

        // The existing state object is mutated in place and republished, so anyone holding the old
        // reference sees the new values.
        oldState.type = type
        oldState.name = name
        notifyServiceStateChange(oldState)
    }

    private fun notifyServiceStateChange(state: ServiceAreaState) {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.e("RGServiceAreaM", "notifyServiceStateChange $state")
        }

        // Publishes the state first, then the flag: type 0 sets chargingFlag true, and type 2 sets
        // it false.
        setLiveValue(this.stateLive, state)
        // Type 0 is mirrored into the route state model as a flag
        setLiveValue(this.routeModel?.chargingFlag, state.type == 0)
    }
}
