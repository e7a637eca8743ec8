/*
 * Keeps the interval speed-check state for the navigation page and publishes it to observers. A
 * single IntervalSpeedData object is changed in place by the show, update, hide and clear calls,
 * and after each change that same object is pushed through intervalData. Visibility is tracked
 * apart from the data: it is worked out from speedData.isShowing() and is emitted on
 * intervalVisible only when it flips. Callers are expected to call showIntervalSpeed before
 * updateIntervalSpeed, since only show records the initial values and resyncs visibility.
 */
package com.baidu.navisdk.speed.model

import androidx.lifecycle.LiveData
import com.baidu.navisdk.framework.data.model.BaseModel
import com.baidu.navisdk.framework.lifecycle.MutableLiveEvent
import com.baidu.navisdk.pageframe.logic.PageLogic
import com.baidu.navisdk.speed.data.IntervalSpeedData
import com.baidu.navisdk.util.common.LogModule

/**
 * 区间测速Model
 */
class IntervalSpeedModel: BaseModel<PageLogic>() {

    /**
     * The one data holder for the model's lifetime; every operation changes this instance in place
     * instead of replacing it.
     */
    private val speedData = IntervalSpeedData()
    /**
     * Carries speedData itself, so each emission hands observers the same object reference.
     */
    private val intervalLiveData = MutableLiveEvent<IntervalSpeedData>()

    /**
     * Starts at false, so the first show that makes the data visible counts as a change and is
     * emitted.
     */
    private val visibilityState: MutableLiveEvent<Boolean> by lazy {
        MutableLiveEvent<Boolean>(false)
    }

    val intervalData: LiveData<IntervalSpeedData>
        get() = intervalLiveData

    val intervalVisible: LiveData<Boolean>
        get() = visibilityState

    /**
     * 同步显示状态
     */
    private fun syncVisibility() {
        val visible = speedData.isShowing()
        // A missing value is read as hidden, so a null state never causes a spurious emission.
        val old = visibilityState.value ?: false
        if (LogModule.PRO_NAV.isLoggable()) LogModule.PRO_NAV.e("BNBaseIntervalSpeedM", "onChangeIntervalData: $old -> $visible")
        // Only real transitions are posted; for example, repeated shows while already visible emit
        // nothing here.
        if (old != visible) {
            visibilityState.setValue(visible)
        }
    }
    /**
     * 显示区间测速信息
     */
    fun showIntervalSpeed(remainDist: Int, avgSpeed: Int, overSpeed: Int) {
        if (LogModule.PRO_NAV.isLoggable()) LogModule.PRO_NAV.e("BNBaseIntervalSpeedM", "onShowIntervalSpeed: $remainDist,$avgSpeed,$overSpeed")
        speedData.setRemainDist(remainDist)
        // Show sets both the initial and the current average speed to the same value; later
        // updates change only the current one, so the initial value stays as the baseline.
        speedData.setInitAvgSpeed(avgSpeed)
        speedData.setAvgSpeed(avgSpeed)
        speedData.setOverSpeed(overSpeed)
        // The initial over-speed value is set only here, just like the initial average speed.
        speedData.setInitOverSpeed(overSpeed)

        // Visibility is synced before the data is published, so a visibility observer already sees
        // the new state when the data arrives.
        syncVisibility()
        updateLiveData(intervalLiveData, speedData)
    }

    /**
     * 清除所有数据
     */
    fun clearIntervalSpeed() {
        if (LogModule.PRO_NAV.isLoggable()) LogModule.PRO_NAV.e("BNBaseIntervalSpeedM", "clearIntervalSpeed: ")
        // Unlike hideIntervalSpeed, this returns without emitting anything when nothing is
        // showing, which avoids a needless update.
        if (speedData.isShowing()) {
            speedData.clear()
            syncVisibility()
            updateLiveData(intervalLiveData, speedData)
        }
    }
    /**
     * 隐藏区间测速信息
     */
    fun hideIntervalSpeed() {
        if (LogModule.PRO_NAV.isLoggable()) LogModule.PRO_NAV.e("BNBaseIntervalSpeedM", "onHideIntervalSpeed: ")
        // Hide always clears and publishes, even when nothing was showing.
        speedData.clear()
        syncVisibility()
        updateLiveData(intervalLiveData, speedData)
    }

    /**
     * 更新区间测速信息
     */
    fun updateIntervalSpeed(avgSpeed: Int, overSpeed: Int) {
        if (LogModule.PRO_NAV.isLoggable()) LogModule.PRO_NAV.e("BNBaseIntervalSpeedM", "onUpdateIntervalSpeed: $avgSpeed, $overSpeed")
        // Only the current values change here; remaining distance and initial values keep what the
        // last show set.
        speedData.setOverSpeed(overSpeed)
        speedData.setAvgSpeed(avgSpeed)
        // Visibility is not resynced, so an update cannot change whether the panel is shown.
        updateLiveData(intervalLiveData, speedData)
    }
}
