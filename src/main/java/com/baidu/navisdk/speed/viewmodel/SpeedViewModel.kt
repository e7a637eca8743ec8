/*
 * Drives the real-time speed view from SpeedModel, IntervalSpeedModel and AceModel. start marks
 * stateHolder true and then calls bindSources. bindSources routes each SpeedModel.speedSource
 * value through handleSpeed, which fills one reused SpeedViewShowModel and pushes it into
 * speedData. It also adds two tagged sources to stateHolder that map interval-speed visibility and
 * light status to a Boolean. icarMode, set from outside, only decides the text size applied on the
 * next speed update.
 */
package com.baidu.navisdk.speed.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.baidu.navisdk.api.routeguide.RouteGuideRegistry
import com.baidu.navisdk.embed.R
import com.baidu.navisdk.framework.data.model.UiModel
import com.baidu.navisdk.framework.lifecycle.TaggedLiveData
import com.baidu.navisdk.pageframe.ui.ModelProvider
import com.baidu.navisdk.speed.data.SpeedData
import com.baidu.navisdk.speed.model.AceModel
import com.baidu.navisdk.speed.model.IntervalSpeedModel
import com.baidu.navisdk.speed.model.SpeedModel
import com.baidu.navisdk.util.common.LogModule
import com.baidu.navisdk.util.jar.JarUtils

/**
 * @Description 实时车速
 */
open class SpeedViewModel : UiModel<ModelProvider>() {
    /**
     * Read only by getSpeedTextSize, so a change shows up on the next handleSpeed call.
     */
    private var icarMode = false
    // speedview 展示数据
    private val speedData: MediatorLiveData<SpeedViewShowModel> = MediatorLiveData()

    /**
     * The same instance is passed to speedData on every update, so observers receive a mutated
     * object rather than a copy.
     */
    private val speedModel = SpeedViewShowModel()
    /**
     * This exposes the same object as stateHolder, typed read-only.
     */
    val intervalSpeed
        get(): LiveData<Boolean> = stateHolder

    val stateHolder: TaggedLiveData<Boolean> by lazy {
        TaggedLiveData("BNBaseSpeedVM")
    }

    val speedLiveData: LiveData<SpeedViewShowModel>
        get() = speedData;

    override fun start() {
        // The view state is true before any source emits. bindSources should run only once:
        // MediatorLiveData.addSource rejects an already added source paired with a new observer
        // lambda.
        stateHolder.setValue(true)
        bindSources()
    }

    open fun bindSources() {
        // When modelProvider is null, nothing is bound and both LiveData stay at their initial
        // values.
        modelProvider?.let {
            val speedModel = it.getModel(SpeedModel::class.java)
            speedData.addSource(speedModel.speedSource) { speed ->
                handleSpeed(speed)
            }

            val iSModel = it.getModel(IntervalSpeedModel::class.java)
            // 用于处理SpeedView的展示或收起
            stateHolder.addSource("intervalSpeed", iSModel.intervalVisible) { occur ->
                if (LogModule.PRO_NAV.isEnabled) {
                    LogModule.PRO_NAV.log(
                        TAG,
                        "on intervalSpeed state change: ${occur != true}"
                    )
                }

                // Returns false only while intervalVisible is true; null or false gives true, so
                // interval speed display hides this view.
                occur != true
            }

            val aceModel = it.getModel(AceModel::class.java)
            // 如果AceModel得到的状态确定非绿灯，或处于路口绿波，则返回true
            stateHolder.addSource("greenLightSpeed", aceModel.statusSource) { status ->
                val mIsCrossRoadGreenWave =
                    RouteGuideRegistry.GreenWaveManager.getInstance()
                        .isCrossRoadGreenWave
                if (LogModule.PRO_NAV.isEnabled) {
                    LogModule.PRO_NAV.log(
                        TAG,
                        "on greenLightSpeed state change: ${!status.isGreenLight} isCrossRoadGreenWave: $mIsCrossRoadGreenWave"
                    )
                }
                // Green-wave status is read once per AceModel emission, not observed. A change in
                // it alone produces no new value. Example: green light with green wave gives true;
                // green light without green wave gives false.
                !status.isGreenLight || mIsCrossRoadGreenWave
            }
        }
    }


    /**
     * Resources are read on every call, which is once per speed update.
     */
    open fun getSpeedTextSize(): Int {
        return if (icarMode) JarUtils.getResources().getDimensionPixelSize(R.dimen.nsdk_rg_icar_speed_text_size)
        else JarUtils.getResources().getDimensionPixelSize(R.dimen.nsdk_rg_new_speed_text_size)
    }

    open fun handleSpeed(speed: SpeedData?) {
        if (LogModule.PRO_NAV.isEnabled) {
            LogModule.PRO_NAV.log(TAG, "handleSpeed: $speed")
        }

        // A null SpeedData is ignored, so the previously pushed model stays shown.
        speed?.let {
            // Shows "--" in icar mode or when the data is invalid; otherwise shows displaySpeed as
            // text.
            speedModel.setSpeedContent(if (speed.isIcar || !speed.isValid) "--" else speed.displaySpeed.toString())
            // Requires speed > 0. In icar mode it compares icarSpeed with speed; otherwise it
            // needs valid data and displaySpeed > speed. Example: speed 60 with a valid
            // displaySpeed of 72 is true, while speed 0 is always false.
            speedModel.setOverSpeed(speed.speed > 0 && (if (speed.isIcar) speed.icarSpeed > speed.speed else speed.isValid && speed.displaySpeed > speed.speed))
            speedModel.setSpeed(speed.speed)
            speedModel.setTextSize(getSpeedTextSize());
            updateValue(speedData, speedModel);
        }
    }


    fun setIcarMode(mode: Boolean) {
        icarMode = mode
    }


    /**
     * speedView 支持展示速度单位（speedUnit）、速度内容（speedContent）、是否超速（isOverSpeed）
     * @property speedUnit String
     * @property speedContent String
     * @property isOverSpeed Boolean
     */
    class SpeedViewShowModel(private val speedUnit: String = "km/h") {
        private var speedContent: String = "0"
        private var overSpeed: Boolean = false
        private var speed: Int = 0
        /**
         * The default size is read from resources when the object is constructed, which happens at
         * SpeedViewModel field initialization.
         */
        private var textSize: Int = JarUtils.getResources().getDimensionPixelSize(R.dimen.nsdk_rg_new_speed_text_size)

        /**
         * This repeats the values the initializers already set; speed and textSize are not
         * touched.
         */
        init {
            reset()
        }

        fun setSpeedContent(speedContent: String) {
            this.speedContent = speedContent
        }

        fun getSpeed():Int {
            return speed;
        }

        fun setTextSize(size: Int) {
            textSize = size;
        }

        fun setOverSpeed(overSpeed: Boolean) {
            this.overSpeed = overSpeed
        }

        fun setSpeed(speed: Int) {
            this.speed = speed
        }

        /**
         * Leaves speed and textSize unchanged; within this document only init calls it.
         */
        fun reset() {
            this.speedContent = "0"
            this.overSpeed = false
        }

        fun getSpeedContent(): String {
            return this.speedContent
        }

        fun getSpeedUnit(): String {
            return this.speedUnit
        }

        fun getTextSize(): Int {
            return this.textSize
        }

        fun isOverSpeed(): Boolean {
            return this.overSpeed
        }

        override fun toString(): String {
            return "BNSpeedViewShowModel{" +
                    "speedUnit:" + speedUnit +
                    ",speedContent:" + speedContent +
                    ",isOverSpeed:" + overSpeed + "}"
        }
    }

    enum class SpeedType {
        COMMON,
        I_HIGH_SPEED
    }



    companion object {
        private const val TAG = "BNBaseSpeedVM"
    }
}
