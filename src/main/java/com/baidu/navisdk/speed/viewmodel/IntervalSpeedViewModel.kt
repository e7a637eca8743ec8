/*
 * Converts IntervalSpeedData from IntervalSpeedModel into one reused IntervalSpeedState for the
 * interval-speed view. intervalSpeedSource lazily maps the model's intervalData, and each emission
 * runs handleIntervalSpeedData, which either resets the state or refills it and then returns that
 * same instance. Visibility is exposed separately through speedViewState, which comes from the
 * model's intervalVisible. Both lazies read modelProvider, so they should first be accessed after
 * the provider is set.
 */
package com.baidu.navisdk.speed.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.framework.data.model.UiModel
import com.baidu.navisdk.framework.lifecycle.MutableLiveEvent
import com.baidu.navisdk.pageframe.ui.ModelProvider
import com.baidu.navisdk.speed.data.IntervalSpeedData
import com.baidu.navisdk.speed.model.IntervalSpeedModel
import com.baidu.navisdk.ui.util.UiUtils
import com.baidu.navisdk.util.common.DistanceFormatter
import com.baidu.navisdk.util.common.LogModule

/**
 * @Description 区间测速
 */
class IntervalSpeedViewModel : UiModel<ModelProvider>() {
    /**
     * Every emission returns this one object, mutated in place, so observers should read it when
     * notified rather than keep it to compare with later values.
     */
    private val intervalSpeedState = IntervalSpeedState()
    /**
     * With LazyThreadSafetyMode.NONE there is no synchronization, so the first access must happen
     * on a single thread. If modelProvider or the model is null at that moment, null is cached and
     * never retried.
     */
    private val intervalSpeedSource: MutableLiveData<IntervalSpeedState>? by lazy(LazyThreadSafetyMode.NONE) {
        modelProvider?.getModel(IntervalSpeedModel::class.java)?.intervalData?.map {
            handleIntervalSpeedData(it)
        } as MutableLiveData<IntervalSpeedState>?
    }

    val intervalSpeedLiveData: LiveData<IntervalSpeedState>?
        get() = intervalSpeedSource
    /**
     * The fallback MutableLiveEvent is never set in this class, so without a model the view gets
     * no visibility updates.
     */
    private val stateLiveData by lazy {
        modelProvider?.getModel(IntervalSpeedModel::class.java)?.intervalVisible
            ?: MutableLiveEvent<Boolean>()
    }
    val speedViewState: LiveData<Boolean>
        get() = stateLiveData

    /**
     * Null or invalid data only clears the limit speed, distance and average speed. Colors, unit
     * labels and the overSpeed flag keep their previous values.
     */
    private fun handleIntervalSpeedData(data: IntervalSpeedData?): IntervalSpeedState {
        if (LogModule.PRO_NAV.isEnabled) {
            LogModule.PRO_NAV.log(TAG, "handleIntervalSpeedData: $data")
        }

        if (data == null || !data.isValid) {
            // 重置
            intervalSpeedState.reset()
        } else {
            updateIntervalSpeedState(data)
        }

        return intervalSpeedState
    }

    // 更新状态 ，然后通过LiveData下发给View
    fun updateIntervalSpeedState(input: IntervalSpeedData) {
        // This is also public, but a direct call only mutates the shared state and emits nothing.
        // Observers see the change only on the next emission through intervalSpeedSource.
        intervalSpeedState.apply {
            // 限速
            this.setLimitSpeed(input.limitSpeed)
            // 平均速度
            this.setAverageSpeed(input.averageSpeed)
            // 剩余距离
            this.setRemainDist(DistanceFormatter.format(input.cameraRemainDist))
            // The unit label switches at a threshold, independent of DistanceFormatter's text:
            // cameraRemainDist 1500 picks the km string, while 999 picks the m string.
            this.setRemainDistUnit(
                if (input.cameraRemainDist > 999)
                    UiUtils.getString(R.string.nsdk_string_remain_km)
                else
                    UiUtils.getString(R.string.nsdk_string_remain_m)
            )

            // These are color resource ids, not color values. Limit and remaining-distance colors
            // are overwritten on every valid update, whatever the speed.
            this.setLimitSpeedColor(R.color.nsdk_interval_avge_speed_color)

            this.setRemainDistColor(R.color.nsdk_interval_avge_speed_second_color)

            // 是否超速
            setOverSpeed(input.averageSpeed > input.limitSpeed)
            // The comparison is strict: an average of 80 with a limit of 80 is not over speed,
            // while 81 is. Both average-speed colors follow this flag.
            if (this.isOverSpeed()) {
                this.setAverageSpeedColor(R.color.nsdk_interval_avge_over_speed_color)
                this.setAverageSpeedSecondColor(R.color.nsdk_interval_avge_over_speed_color)
            } else {
                this.setAverageSpeedColor(R.color.nsdk_interval_avge_speed_color)
                this.setAverageSpeedSecondColor(R.color.nsdk_interval_avge_speed_second_color)
            }

            // This replaces the default label that averageSpeedUnit was initialized with, on every
            // valid update.
            this.setAverageSpeedUnit(
                "平均车速"
            )
        }
    }

    /**
     * Mutable holder of displayed numbers, text labels and color resource ids. Every value starts
     * with a default, so a freshly reset state still renders.
     */
    class IntervalSpeedState {
        private var limitSpeed: Int = 0
        private var limitSpeedUnit: String = "限速"
        private var remainDist: String = ""
        private var remainDistUnit: String = "剩余公里"
        private var averageSpeed: Int = 0
        private var averageSpeedUnit: String = "平均时速"

        private var limitSpeedColor: Int = R.color.nsdk_cl_text_b_mm
        private var remainDistColor: Int = R.color.nsdk_cl_text_b_mm
        private var averageSpeedColor: Int = R.color.nsdk_cl_link_a
        private var averageSpeedSecondColor: Int = R.color.nsdk_cl_link_a
        private var overSpeed: Boolean = false

        fun setAverageSpeed(averageSpeed: Int) {
            this.averageSpeed = averageSpeed
        }

        fun setRemainDist(remainDist: String) {
            this.remainDist = remainDist
        }

        fun getAverageSpeed(): Int {
            return averageSpeed
        }

        fun setRemainDistUnit(remainDistUnit: String) {
            this.remainDistUnit = remainDistUnit
        }

        fun setLimitSpeedColor(limitSpeedColor: Int) {
            this.limitSpeedColor = limitSpeedColor
        }

        fun getLimitSpeed(): Int {
            return limitSpeed
        }

        fun setOverSpeed(overSpeed: Boolean) {
            this.overSpeed = overSpeed
        }

        fun setLimitSpeed(limitSpeed: Int) {
            this.limitSpeed = limitSpeed
        }

        fun setRemainDistColor(remainDistColor: Int) {
            this.remainDistColor = remainDistColor
        }

        fun setAverageSpeedColor(averageSpeedColor: Int) {
            this.averageSpeedColor = averageSpeedColor
        }

        fun setAverageSpeedSecondColor(averageSpeedSecondColor: Int) {
            this.averageSpeedSecondColor = averageSpeedSecondColor
        }

        fun setAverageSpeedUnit(averageSpeedUnit: String) {
            this.averageSpeedUnit = averageSpeedUnit
        }

        /**
         * Only the numeric and distance fields are cleared. Labels, colors and overSpeed stay as
         * the last update left them.
         */
        fun reset() {
            this.limitSpeed = 0
            this.remainDist = ""
            this.averageSpeed = 0
        }

        fun getRemainDist(): String {
            return remainDist
        }

        fun getLimitSpeedColor(): Int {
            return limitSpeedColor
        }

        fun getRemainDistUnit(): String {
            return remainDistUnit
        }

        fun getRemainDistColor(): Int {
            return remainDistColor
        }

        fun getAverageSpeedColor(): Int {
            return averageSpeedColor
        }

        fun getAverageSpeedSecondColor(): Int {
            return averageSpeedSecondColor
        }

        fun getAverageSpeedUnit(): String {
            return averageSpeedUnit
        }

        fun isOverSpeed(): Boolean {
            return overSpeed
        }

        /**
         * Colors and the overSpeed flag are omitted, so log lines from handleIntervalSpeedData do
         * not show them.
         */
        override fun toString(): String {
            return "BNIntervalSpeedViewModel(limitSpeed=$limitSpeed, limitSpeedUnit='$limitSpeedUnit', remainDist=$remainDist, remainDistUnit='$remainDistUnit', averageSpeed=$averageSpeed, averageSpeedUnit='$averageSpeedUnit')"
        }
    }


    companion object {
        private const val TAG = "BNBaseIntervalSpeedVM"
    }

}
