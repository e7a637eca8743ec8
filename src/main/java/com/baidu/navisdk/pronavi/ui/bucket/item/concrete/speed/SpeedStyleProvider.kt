/*
 * Turns HighSpeedModel's state into a speed view style and publishes it for BaseSpeedItem. On
 * init, the model's state stream is registered as a source of the holder. ENTER maps to
 * I_HIGH_SPEED and any other state maps to COMMON.
 */
package com.baidu.navisdk.pronavi.ui.bucket.item.concrete.speed

import androidx.lifecycle.LiveData
import com.baidu.navisdk.framework.lifecycle.MutableLiveData
import com.baidu.navisdk.pronavi.base.BaseMockViewModel
import com.baidu.navisdk.pronavi.data.model.HighSpeedModel
import com.baidu.navisdk.pronavi.data.model.HighSpeedModel.HighSpeedState
import com.baidu.navisdk.pronavi.ui.base.UiContext

/**
 * 车速样式 provider。
 */
class SpeedStyleProvider : BaseMockViewModel() {
    enum class SpeedStyle {
        COMMON,
        I_HIGH_SPEED
    }

    private val speedStyleHolder: MutableLiveData<SpeedStyle> by lazy {
        MutableLiveData<SpeedStyle>()
    }

    /**
     * Reads COMMON until the first state arrives.
     */
    val speedStyle: SpeedStyle
        get() {
            return speedStyleHolder.value ?: SpeedStyle.COMMON
        }

    val speedStyleLiveData: LiveData<SpeedStyle>
        get() = speedStyleHolder

    override fun onInit() {
        super.onInit()
        (getPageContext() as UiContext?)?.getModel(HighSpeedModel::class.java)?.run {
            speedStyleHolder.addSource(stateLiveData()) { state ->
                applyHighSpeedState(state)
            }
        }
    }

    private fun applyHighSpeedState(state: HighSpeedState) {
        val style = if (state == HighSpeedState.ENTER) {
            SpeedStyle.I_HIGH_SPEED
        } else {
            SpeedStyle.COMMON
        }
        // Writing only on a change keeps observers from swapping the speed view again for an
        // unchanged style.
        if (speedStyleHolder.value == null || speedStyleHolder.value != style ) {
            speedStyleHolder.value = style
        }
    }
}
