/*
 * Shares whether safety escort is active and its details. Setting isStartEscort logs the change,
 * stores the flag, drops the details when it is turned off and publishes the flag through
 * startEscortLiveData.
 */
package com.baidu.navisdk.framework.data.model.global

import androidx.lifecycle.MutableLiveData
import com.baidu.navisdk.framework.data.model.BaseNavModel
import com.baidu.navisdk.util.common.LogModule

/**
 * 安全护航逻辑的共享数据
 */
class GlobalSafetyEscortModel: BaseNavModel() {

    val startEscortLiveData by lazy {
        MutableLiveData<Boolean>()
    }

    /**
     * 是否启用安全护航
     */
    var isStartEscort = false
        set(value) {
            if (LogModule.PRO_NAV.isAvailable()) {
                LogModule.PRO_NAV.e(TAG, "isStartEscort value = $value")
            }
            field = value
            // Details are cleared before observers are notified, so an observer reacting to false
            // already sees safetyEscortData as null.
            if (!value) {
                safetyEscortData = null
            }
            // This uses setValue rather than postValue, so the setter must be called on the main
            // thread.
            startEscortLiveData.value = value
        }

    /**
     * 安全护航信息数据
     */
    var safetyEscortData: SafetyEscortData? = null
        set(value) {
            if (LogModule.PRO_NAV.isAvailable()) {
                LogModule.PRO_NAV.e(TAG, "safetyEscortData value = $value")
            }
            field = value
        }

    /**
     * 安全护航的数据载体
     * @param applyType 安全护航申请方式
     * @param carType 车辆类型
     * @param extEscortInfo 安全护航其他信息
     */
    data class SafetyEscortData(
        val applyType: Int,
        val carType: Int,
        val extEscortInfo: String?)

    companion object {
        private const val TAG = "BNGlobalSafetyEscortM"
    }

}
