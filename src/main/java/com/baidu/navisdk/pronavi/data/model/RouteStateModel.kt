/*
 * Groups route-related state into separately observable holders, each created on first access with
 * a zero or false default, plus one plain visibility field.
 */
package com.baidu.navisdk.pronavi.data.model

import com.baidu.navisdk.framework.data.model.BaseModel
import com.baidu.navisdk.framework.lifecycle.MutableLiveEvent
import com.baidu.navisdk.pageframe.logic.PageLogic

class RouteStateModel : BaseModel<PageLogic>() {

    val levelCount by lazy {
        MutableLiveEvent(0)
    }
    val toggleFlag by lazy {
        MutableLiveEvent(false)
    }
    val speedCount by lazy {
        MutableLiveEvent(0)
    }
    val destFlag by lazy {
        MutableLiveEvent(false)
    }
    val speedLevel by lazy {
        MutableLiveEvent(0)
    }
    val avoidTolls by lazy {
        MutableLiveEvent(false)
    }
    val parkFlag by lazy {
        MutableLiveEvent(false)
    }
    val zoneFlag by lazy {
        MutableLiveEvent(false)
    }
    val chargingFlag by lazy {
        // ServiceAreaStateModel writes this flag, setting it true when the service area type is 0.
        MutableLiveEvent(false)
    }
    /**
     * A plain field, not observable, so changing it notifies no one.
     */
    var panelVisible = false
}
