/*
 * Holds the current road name, speed limit, road grade, road info and display flags for a
 * navigation page in private, lazily created holders. Callers read them through the getters and
 * change most of them through update methods, which log when the PRO_NAV module allows it.
 */
package com.baidu.navisdk.pronavi.data.model

import androidx.lifecycle.LiveData
import com.baidu.navisdk.framework.data.model.BaseModel
import com.baidu.navisdk.framework.lifecycle.MutableLiveEvent
import com.baidu.navisdk.function.NaviFunction
import com.baidu.navisdk.pageframe.logic.PageLogic
import com.baidu.navisdk.pronavi.data.vm.roadname.RoadNameInfo
import com.baidu.navisdk.pronavi.data.vm.roadname.RoadNameState
import com.baidu.navisdk.util.common.LogModule

class RoadNameModel : BaseModel<PageLogic>() {
    private val roadNameData by lazy { MutableLiveEvent<String>() }
    private val speedLimitData by lazy { MutableLiveEvent<Int>() }
    private val showRoadNameData by lazy { MutableLiveEvent<Boolean>() }
    private val roadNameInfoData by lazy { MutableLiveEvent<RoadNameInfo>() }
    private val roadNameStateData by lazy { MutableLiveEvent<RoadNameState>() }
    /**
     * Road grade starts at 100 and is the only holder here built with a starting value.
     */
    private val roadGradeData by lazy { MutableLiveEvent<Int>(100) }

    /**
     * Returned as read-only LiveData, unlike the other getters, so callers change it through
     * updateRoadGrade.
     */
    fun getRoadGradeLiveData(): LiveData<Int> {
        return roadGradeData
    }

    fun getRoadNameLiveData(): MutableLiveEvent<String> {
        return roadNameData
    }

    fun getSpeedLimitLiveData(): MutableLiveEvent<Int> {
        return speedLimitData
    }

    fun getShowRoadNameLiveData(): MutableLiveEvent<Boolean> {
        return showRoadNameData
    }

    fun getRoadNameInfoLiveData(): MutableLiveEvent<RoadNameInfo> {
        return roadNameInfoData
    }

    fun getRoadNameStateLiveData(): MutableLiveEvent<RoadNameState> {
        return roadNameStateData
    }

    fun updateCurRoadName(curRoadName: String) {
        if (LogModule.PRO_NAV.isLoggable()) {
            LogModule.PRO_NAV.log("RGCurRoadNameM", "updateCurRoadName: $curRoadName")
        }
        // Assigns only when the name differs, so repeating the same name leaves the holder
        // untouched.
        if (roadNameData.value != curRoadName) {
            roadNameData.value = curRoadName
        }
    }

    fun setRoadNameInfo(curRoadConditionState: Int, curRoadType: Int) {
        // Always assigns a new RoadNameInfo, even when both numbers match the previous ones.
        roadNameInfoData.value = RoadNameInfo(curRoadConditionState, curRoadType)
    }

    fun updateRoadGrade(curRoadGrade: Int) {
        if (LogModule.PRO_NAV.isLoggable()) {
            LogModule.PRO_NAV.log("RGCurRoadNameM", "updateCurRoadGrade: $curRoadGrade")
        }
        roadGradeData.value = curRoadGrade
    }

    fun updateSpeedLimit(curSpeedLimit: Int) {
        // Reads the old value before logging so the log shows the change, for example 60 -> 80; a
        // repeated 60 is not written again.
        val value = speedLimitData.value
        if (LogModule.PRO_NAV.isLoggable()) {
            LogModule.PRO_NAV.log("RGCurRoadNameM", "curSpeedLimit: $value -> $curSpeedLimit")
        }
        if (value != curSpeedLimit) {
            speedLimitData.value = curSpeedLimit
        }
    }

    fun updateIsShowRoadName(isShow: Boolean) {
        if (LogModule.PRO_NAV.isLoggable()) {
            LogModule.PRO_NAV.log("RGCurRoadNameM", "updateIsShowRoadName: $isShow")
        }
        // When the current-road function is off, false is written whatever isShow says.
        if (!NaviFunction.FUNC_CUR_ROAD.isEnabled()) {
            showRoadNameData.value = false
        } else {
            showRoadNameData.value = isShow
        }
    }
}
