/*
 * Holds the main and extension route indices as keys in the model's DataCenter. The setters write
 * through put with notification, but that reaches a LiveData only once one exists for the key;
 * before then the value is stored and later seeds the LiveData.
 */
package com.baidu.navisdk.framework.data.model.global

import com.baidu.navisdk.api.routeplan.data.RoutePlanData
import com.baidu.navisdk.framework.data.model.BaseNavModel

/**
 * 算路相关的共享数据
 */
class GlobalRouteResultModel : BaseNavModel() {
    /**
     * 主路索引
     */

    private val ROUTE_INDEX by lazy {
        dataCenter.getLiveData<RoutePlanData>("BNGlobalRouteResultM::ROUTE_INDEX")
    }

    /**
     * 扩展路线索引
     */

    private val EXT_ROUTE_INDEX by lazy {
        dataCenter.getLiveData<RoutePlanData>("BNGlobalRouteResultM::EXT_ROUTE_INDEX")
    }

    fun setExtRouteIndex(index: Int) {
        dataCenter.put("BNGlobalRouteResultM::EXT_ROUTE_INDEX", index)
    }

    fun setRouteIndex(index: Int) {
        dataCenter.put("BNGlobalRouteResultM::ROUTE_INDEX", index)
    }
}
