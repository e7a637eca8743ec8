/*
 * Tracks the remaining lights, distance and time to the destination and to the closest via point,
 * plus arrival state, and publishes changes through events. Each kind of remaining info lives in
 * one long-lived object. Update methods change it in place, then pass it with its event to
 * updateData, so observers get the same instance each time. Light counts publish only when they
 * change, while distance and time publish on every call.
 */
package com.baidu.navisdk.pronavi.data.model

import androidx.lifecycle.LiveData
import com.baidu.navisdk.api.common.data.RoutePlanNode
import com.baidu.navisdk.framework.data.model.BaseModel
import com.baidu.navisdk.framework.lifecycle.MutableLiveEvent
import com.baidu.navisdk.pageframe.logic.PageLogic
import com.baidu.navisdk.ui.routeguide.model.DestinationRemainInfo
import com.baidu.navisdk.ui.routeguide.model.ViaRemainInfo
import com.baidu.navisdk.util.common.LogModule

class EtaDataModel : BaseModel<PageLogic>() {

    /**
     * Created on first access; carries handlerRemainData each time destination info changes.
     */
    private val _destLightsData by lazy { MutableLiveEvent<DestinationRemainInfo>() }
    private val _viaLightsData by lazy { MutableLiveEvent<ViaRemainInfo>() }
    /**
     * Carries the index of the via point just arrived at; its type is kept apart in arrivedType.
     */
    private val arrivedIndexData by lazy { MutableLiveEvent<Int>() }

    /**
     * Stays -1 until updateArrivedViaIndexAndType first runs.
     */
    private var arrivedType = -1
    /**
     * Single mutable instance for destination data, also returned as-is by getHandlerRemainData
     * and getDestinationTimeDist, so those callers share its state.
     */
    private val handlerRemainData = DestinationRemainInfo()
    /**
     * Single mutable instance for the closest via point, reused and republished on each change.
     */
    private val routeRemainDatas = ViaRemainInfo()

    private val arrivedData by lazy { MutableLiveEvent(false) }

    private val nodeData by lazy { MutableLiveEvent<RoutePlanNode>() }

    private val _nodeData: MutableLiveEvent<RoutePlanNode>
        get() = nodeData

    private val _routeDestLightsData: MutableLiveEvent<DestinationRemainInfo>
        get() = _destLightsData

    private val _arrivedIndexData: MutableLiveEvent<Int>
        get() = arrivedIndexData

    private val _routeViaLightsData: MutableLiveEvent<ViaRemainInfo>
        get() = _viaLightsData

    private val _arrivedData: MutableLiveEvent<Boolean>
        get() = arrivedData

    fun getNodeData(): LiveData<RoutePlanNode> {
        return _nodeData
    }

    fun getRouteDestLightsData(): LiveData<DestinationRemainInfo> {
        return _routeDestLightsData
    }

    fun getRouteViaLightsData(): LiveData<ViaRemainInfo> {
        return _routeViaLightsData
    }

    fun getHandlerRemainData(): DestinationRemainInfo {
        return handlerRemainData
    }

    fun getArrivedType(): Int {
        return arrivedType
    }

    fun getArrivedIndexData(): LiveData<Int> {
        return _arrivedIndexData
    }

    fun setRoutePlanNode(node: RoutePlanNode?) {
        _nodeData.value = node
    }


    /**
     * 更新目的点剩余信息
     *
     * @param desCount      剩余信息
     */
    fun updateDestinationLights(desCount: Int) {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.e("RGEtaM", "updateDestinationRemainLights desCount: " + desCount + ",old: "+handlerRemainData.remainLights)
        }
        // Unchanged counts publish nothing: with remainLights at 3, a call with 3 returns here,
        // while a call with 2 stores it and publishes.
        if (desCount == handlerRemainData.remainLights) {
            return
        }
        handlerRemainData.remainLights = desCount
        updateData(_routeDestLightsData, handlerRemainData)
    }

    /**
     * 更新目的点距离和预计到达时间
     *
     * @param remainDistance 剩余距离
     * @param remainTime     剩余时间
     */
    fun updateDestinationDistTime(remainDistance: Int, remainTime: Int) {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.e(
                "RGEtaM",
                "updateDestinationRemainDistTime remainDistance: $remainDistance, remainTime: $remainTime"
            )
        }
        // There is no equality check here, so every call republishes even when distance and time
        // are unchanged.
        handlerRemainData.updateDistTime(remainDistance, remainTime)
        updateData(_routeDestLightsData, handlerRemainData)
    }

    /**
     * 重置最近的途经点的剩余信息
     */
    fun resetClosestVia() {
        // Publishes only if the info was valid before the reset, so resetting an already-empty via
        // point notifies no one; the object is reset either way.
        if (routeRemainDatas.isValid()) {
            routeRemainDatas.reset()
            updateData(_routeViaLightsData, routeRemainDatas)
        } else {
            routeRemainDatas.reset()
        }
    }

    fun resetLights() {
        // Each call publishes only if its current count is not already 0.
        updateDestinationLights(0)
        updateClosestViaLights(0)
    }

    /**
     * 更新最近的途经点的剩余信息
     *
     * @param viaCount      剩余信息
     */
    fun updateClosestViaLights(viaCount: Int) {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.e("RGEtaM", "updateClosetViaRemainTrafficLights viaCount: $viaCount,old: "+routeRemainDatas.remainLights)
        }
        if (viaCount == routeRemainDatas.remainLights) {
            return
        }
        routeRemainDatas.remainLights = viaCount
        updateData(_routeViaLightsData, routeRemainDatas)
    }

    /**
     * 更新最近的途经点的距离和预计到达时间
     *
     * @param remainDistance 剩余距离
     * @param remainTime     剩余时间
     */
    fun updateClosestViaDistTime(remainDistance: Int, remainTime: Int) {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.e(
                "RGEtaM",
                "updateClosetViaRemainDistTime remainDistance: $remainDistance, remainTime: $remainTime"
            )
        }
        routeRemainDatas.remainDistance = remainDistance
        routeRemainDatas.remainTime = remainTime
        updateData(_routeViaLightsData, routeRemainDatas)
    }
    fun updateArrivedViaIndexAndType(index: Int, type: Int) {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.e("RGEtaM", "updateArrivedViaIndexAndType index: $index,type: $type")
        }
        // Stored before the index is published, so code reacting to the new index reads the
        // matching type from getArrivedType.
        arrivedType = type
        _arrivedIndexData.setValue(index)
    }

    fun setArrived(arrived: Boolean) {
        _arrivedData.value = arrived
    }

    /**
     * These one-line methods forward to the methods above under other names.
     */
    fun updateArrived(arrived: Boolean) = setArrived(arrived)

    fun updateClosestVia(node: RoutePlanNode?) = setRoutePlanNode(node)

    fun updateArrivedViaType(index: Int, type: Int) = updateArrivedViaIndexAndType(index, type)

    fun getDestinationTimeDist(): DestinationRemainInfo = handlerRemainData

}
