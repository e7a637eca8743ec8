/*
 * Tracks the multi-map display state in one mutable MultiMapTypeState held by stateLiveData, plus
 * a flag and an integer mode. updateTypeState creates that holder when it is missing, but
 * updateState only changes an existing one, so updateState has no effect until updateTypeState has
 * run once. Both methods move the old state into lastState and set the same object again only when
 * the state really changes. The query methods treat a missing value as INVALID.
 */
package com.baidu.navisdk.pronavi.data.model

import com.baidu.navisdk.framework.data.model.BaseModel
import com.baidu.navisdk.framework.lifecycle.MutableLiveEvent
import com.baidu.navisdk.pageframe.logic.PageLogic
import com.baidu.navisdk.pronavi.logic.service.mutilmap.enums.MultiMapState
import com.baidu.navisdk.util.common.LogModule

class MultiMapStateModel : BaseModel<PageLogic>() {

    val stateLiveData: MutableLiveEvent<MultiMapTypeState> by lazy {
        MutableLiveEvent<MultiMapTypeState>()
    }

    val flagLiveData: MutableLiveEvent<Boolean> by lazy {
        MutableLiveEvent<Boolean>()
    }

    val modeLiveData: MutableLiveEvent<Int> by lazy {
        MutableLiveEvent<Int>(0)
    }

    /**
     * Mutable holder whose enabled starts true and is changed only by updateState.
     */
    class MultiMapTypeState {
        override fun toString(): String {
            return "MultiMapTypeState(state=$state, lastState=$lastState)"
        }

        var state: MultiMapState = MultiMapState.INVALID
        var lastState: MultiMapState = MultiMapState.INVALID
        var enabled: Boolean = true
    }

    /**
     * 更新导航触发的 state
     */
    fun updateTypeState(state: MultiMapState) {
        val orientation = stateLiveData.value ?: MultiMapTypeState()
        val logger = LogModule.PRO_NAV
        if (logger.isLoggable()) {
            logger.e("RGMultiMapStateM", "updateCurrentTypeState: $orientation, && $state")
        }

        // Example: holder at D2, call with D3 gives lastState D2, state D3 and one new value; a
        // second call with D3 sets nothing.
        if (state != orientation.state) {
            orientation.let {
                it.lastState = it.state
                it.state = state
            }
            stateLiveData.value = orientation
        }
    }

    /**
     * 更新主 state 状态
     */
    fun updateState(state: MultiMapState, enabled: Boolean) {
        val orientation = stateLiveData.value
        val logger = LogModule.PRO_NAV
        if (logger.isLoggable()) {
            logger.e("RGMultiMapStateM", "updateCurrentState: $orientation, $state")
        }

        // With no holder yet this call does nothing, and enabled is applied only when the state
        // itself changes.
        orientation?.let {
            if (it.state != state) {
                it.lastState = it.state
                it.state = state

                it.enabled = enabled

                stateLiveData.value = it
            }
        }
    }

    /**
     *  更新模式
     *
     *  @param mode Int
     */
    fun setMode(mode: Int) {
        val currentMode = modeLiveData.value
        // The event is set only on a change, but the private field is always updated, and
        // isModeTwoOrThree reads that field.
        if (currentMode == null || currentMode != mode) {
            modeLiveData.value = mode
        }
        this.currentMode = mode
    }

    private var currentMode = 0

    /**
     *  设置标志
     *
     *  @param flag Boolean
     */
    fun setFlag(flag: Boolean) {
        // An empty flag counts as false, so setFlag(false) before any value exists sets nothing.
        val isPreviewMode = flagLiveData.value ?: false
        if (flag != isPreviewMode) {
            flagLiveData.value = flag
        }
    }

    fun isD2OrInvalid(): Boolean {
        val state = stateLiveData.value?.state ?: MultiMapState.INVALID
        return state == MultiMapState.D2 || state == MultiMapState.INVALID
    }

    fun isD3OrSplit(): Boolean {
        val state = stateLiveData.value?.state ?: MultiMapState.INVALID
        return state == MultiMapState.D3 || state == MultiMapState.SPLIT
    }

    fun isD3(): Boolean {
        val state = stateLiveData.value?.state ?: MultiMapState.INVALID
        return state == MultiMapState.D3
    }

    fun isModeTwoOrThree(): Boolean {
        return currentMode == 2 || currentMode == 3
    }

    fun isSplit(): Boolean {
        val state = stateLiveData.value?.state ?: MultiMapState.INVALID
        return state == MultiMapState.SPLIT
    }
}
