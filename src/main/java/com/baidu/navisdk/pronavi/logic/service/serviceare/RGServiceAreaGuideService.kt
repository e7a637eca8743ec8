/*
 * Forwards service-area state from the route-guidance API into the logic context's
 * ServiceAreaStateModel. A lazily created callback logs each ServiceAreaState and passes its
 * status and info to the model. onCreate registers that callback and onDestroy removes the same
 * instance, so the model gets updates only between those two lifecycle calls.
 */
package com.baidu.navisdk.pronavi.logic.service.serviceare

import com.baidu.navisdk.api.routeguide.RouteGuideRegistry
import com.baidu.navisdk.api.routeguide.servicearea.interfaces.ServiceAreaState
import com.baidu.navisdk.api.routeguide.servicearea.interfaces.ServiceAreaStateCallback
import com.baidu.navisdk.pronavi.data.model.ServiceAreaStateModel
import com.baidu.navisdk.pronavi.logic.base.LogicContext
import com.baidu.navisdk.pronavi.logic.base.RGBaseLogicService
import com.baidu.navisdk.util.common.LogModule

/**
 * 服务区状态监听
 */
class RGServiceAreaGuideService<C : LogicContext>(context: C) : RGBaseLogicService<C>(context) {

    override fun getServiceName(): String {
        return "RGServiceAreaService"
    }

    /**
     * Resolved from the context on first use, which is the first callback, not when the service is
     * constructed.
     */
    private val serviceAreaModel by lazy {
        context.getModel(ServiceAreaStateModel::class.java)
    }

    // 服务区监听
    private val serviceAreaListener by lazy {
        object : ServiceAreaStateCallback {
            override fun onServiceAreaState(state: ServiceAreaState) {
                if (LogModule.PRO_NAV.isOpen()) {
                    LogModule.PRO_NAV.e(tag, "onServiceAreaState $state")
                }
                serviceAreaModel.updateServiceArea(state.status, state.info)
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        RouteGuideRegistry.api.addServiceAreaListener(serviceAreaListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        RouteGuideRegistry.api.removeServiceAreaListener(serviceAreaListener)
    }
}
