/*
 * Keeps route explanations, grouped as lists of items, in a lazy live event that postRouteExplain
 * updates through the base model's updateLiveData.
 */
package com.baidu.navisdk.b4nav.service.routeexplain

import com.baidu.navisdk.api.yellowtip.data.RouteExplainItem
import com.baidu.navisdk.framework.data.model.BaseModel
import com.baidu.navisdk.framework.lifecycle.MutableLiveEvent
import com.baidu.navisdk.pageframe.logic.PageLogic

class RouteExplainModel : BaseModel<PageLogic>() {

    /**
     * Not created until first posted.
     */
    private val routeExplainLiveData by lazy { MutableLiveEvent<ArrayList<ArrayList<RouteExplainItem>>>() }

    fun postRouteExplain(routeExplain : ArrayList<ArrayList<RouteExplainItem>>) {
        updateLiveData(routeExplainLiveData,routeExplain)
    }

}
