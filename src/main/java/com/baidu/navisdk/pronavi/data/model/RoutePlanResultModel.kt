/*
 * Holds route-planning state for a page: channels for engine toasts and planning results, plus
 * flags and a node that callers set and read. The flags are only stored and returned; nothing in
 * this class acts on them.
 */
package com.baidu.navisdk.pronavi.data.model

import android.os.Bundle
import com.baidu.navisdk.api.common.data.RoutePlanNode
import com.baidu.navisdk.api.routeguide.enginetoast.data.EngineToastData
import com.baidu.navisdk.framework.data.model.BaseModel
import com.baidu.navisdk.framework.lifecycle.MutableLiveData
import com.baidu.navisdk.pageframe.logic.PageLogic

class RoutePlanResultModel: BaseModel<PageLogic>() {

    private val toastLive by lazy { MutableLiveData<EngineToastData>() }

    private val resultLive by lazy { MutableLiveData<RoutePlanResult>() }

    /**
     * Volatile, so a write on one thread is seen by readers on others; rerouting and routePlanNode
     * lack this.
     */
    @Volatile
    private var enabled = true

    private var rerouting = false
    private var routePlanNode : RoutePlanNode? = null

    @Volatile
    private var toastShowing : Boolean = false


    fun setRoutePlanNode(node : RoutePlanNode?) {
        routePlanNode = node
    }

    fun postRoutePlanResult(resultType: Int, subType: Int, extraData: Bundle?) {
        // Packs the three arguments into a new RoutePlanResult; the first call also creates the
        // lazy result holder.
        getResultData().value = RoutePlanResult(resultType, subType, extraData)
    }

    fun setRerouting(rerouting : Boolean) {
        this.rerouting = rerouting
    }

    fun setEnabled(enabled : Boolean) {
        this.enabled = enabled
    }

    fun setToastShowing(value : Boolean) {
        toastShowing = value
    }

    fun getToastData() : MutableLiveData<EngineToastData> {
        return toastLive
    }

    //判断当前是否正在展示
    fun isToastShowing() : Boolean {
        return toastShowing
    }

    // 判断当前是否正在算路
    fun isRerouting() : Boolean {
        return rerouting
    }

    fun getRoutePlanNode() : RoutePlanNode? {
        return routePlanNode
    }


    fun getResultData(): MutableLiveData<RoutePlanResult> {
        return resultLive
    }
    fun isEnabled() : Boolean {
        return enabled
    }

    /**
     * Value carried by resultLive; extraData may be null.
     */
    data class RoutePlanResult(
        val resultType: Int,
        val subType: Int,
        val extraData: Bundle?
    )
}
