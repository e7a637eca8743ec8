/*
 * Holds lane-line state for observers: the current LaneLineData, lists of passed and recommended
 * lane indexes, and private visibility and service-availability events that are exposed only
 * through getters. Reads of the lane data fall back to false or zero when nothing has been set. A
 * visibility change acts on the stored data object itself rather than setting a new value.
 */
package com.baidu.navisdk.pronavi.data.model

import com.baidu.navisdk.api.common.data.laneline.LaneLineData
import com.baidu.navisdk.framework.data.model.BaseModel
import com.baidu.navisdk.framework.lifecycle.MutableLiveEvent
import com.baidu.navisdk.pageframe.logic.PageLogic

/**
 *  存储车道线相关数据
 */
class LaneLineModel : BaseModel<PageLogic>() {
    /** 车道线可见性状态 */
    private val showLiveData: MutableLiveEvent<Boolean> by lazy {
        MutableLiveEvent<Boolean>()
    }

    /** 车道线服务可用性  */
    private val enabledLiveData: MutableLiveEvent<Boolean> by lazy {
        MutableLiveEvent<Boolean>()
    }

    /**
     *  车道线数据
     */
    val laneLine: MutableLiveEvent<LaneLineData> by lazy {
        MutableLiveEvent<LaneLineData>()
    }

    /**
     *  已经通过车道线
     */
    val passedLanes: MutableLiveEvent<ArrayList<Int>> by lazy {
        MutableLiveEvent<ArrayList<Int>>()
    }

    /**
     *  推荐车道线
     */
    val recommendedLanes: MutableLiveEvent<ArrayList<Int>> by lazy {
        MutableLiveEvent<ArrayList<Int>>()
    }

    /**
     *  获取是否可用
     *
     *  @return Boolean
     */
    fun isLaneLineAvailable(): Boolean {
        // No data yet means unavailable; otherwise the data must be both visible and valid.
        val data = laneLine.value ?: return false
        return data.isVisible() && data.isDataValid()
    }

    /**
     *  设置车道线可见性
     *
     *  @param visible Boolean
     */
    fun setLaneLineVisible(visible: Boolean) {
        // Changes the held object in place without reassigning laneLine, and does nothing when no
        // lane data has been set.
        val data = laneLine.getValue() ?: return
        data.setVisible(visible)
    }

    /**
     *  获取车道线可见性
     *
     *  @return MutableLiveEvent<Boolean>
     */
    fun getShowState(): MutableLiveEvent<Boolean> {
        // Nothing in this class writes showLiveData, so its value comes only from whoever holds
        // this event.
        return showLiveData
    }

    /**
     *  设置车道线服务可用性
     *
     *  @param enabled Boolean
     */
    fun setEnabled(enabled: Boolean) {
        enabledLiveData.value = enabled
    }

    /**
     *  获取车道线数量
     *
     *  @return Int
     */
    fun getLaneNum(): Int {
        // Returns 0 when no lane data has been set.
        val laneLine = laneLine.value ?: return 0
        return laneLine.getLaneCount()
    }

    /**
     *  获取车道线服务可用性
     *
     *  @return MutableLiveEvent<Boolean>
     */
    fun getEnabledState(): MutableLiveEvent<Boolean> {
        return enabledLiveData
    }
}
