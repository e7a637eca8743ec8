/*
 * Groups the observable values behind a Bluetooth tip: a combined show-and-type state, a yellow
 * tip, enabled, connected, shown and visible flags, and the tip type, each created lazily on first
 * access.
 */
package com.baidu.navisdk.pronavi.data.model

import com.baidu.navisdk.api.yellowtip.data.YellowTipInfo
import com.baidu.navisdk.framework.data.model.BaseModel
import com.baidu.navisdk.framework.lifecycle.MutableLiveEvent
import com.baidu.navisdk.pageframe.logic.PageLogic

class BlueToothTipModel : BaseModel<PageLogic>() {
    /**
     * Both fields are var, and both count in the generated equals and hashCode.
     */
    data class TipState(var isShowTip: Boolean, var type: Int) {
        override fun toString(): String {
            return "RGBlueToothTipM(isShowTip=$isShowTip, type=$type)"
        }
    }

    val tipState by lazy { MutableLiveEvent<TipState>() }

    val yellowTipData by lazy { MutableLiveEvent<YellowTipInfo>() }

    val enabledData by lazy { MutableLiveEvent(false) }

    val connectedData by lazy { MutableLiveEvent<Boolean>() }

    val showTipData by lazy { MutableLiveEvent<Boolean>() }

    val visibleData by lazy { MutableLiveEvent<Boolean>() }

    val tipTypeData by lazy { MutableLiveEvent<Int>() }
}
