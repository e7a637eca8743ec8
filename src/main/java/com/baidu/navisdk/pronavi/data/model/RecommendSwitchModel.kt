/*
 * Holds observable recommendation settings for a navigation page: callers push in a level and a
 * count, and each switch holder is seeded from BNCommSettingManager's stored setting the first
 * time it is accessed.
 */
package com.baidu.navisdk.pronavi.data.model

import com.baidu.navisdk.comapi.setting.BNCommSettingManager
import com.baidu.navisdk.framework.data.model.BaseModel
import com.baidu.navisdk.framework.lifecycle.MutableLiveEvent
import com.baidu.navisdk.pageframe.logic.PageLogic

class RecommendSwitchModel : BaseModel<PageLogic>() {

    val recommendLevelLive by lazy {
        MutableLiveEvent<Int>()
    }

    /**
     * Sets the level holder directly instead of going through the base model's setLiveValue.
     */
    fun setRecommendLevel(level: Int) {
        this.recommendLevelLive.setValue(level)
    }

    /**
     * The setting is read once, when this property is first accessed, because the lazy block never
     * runs again.
     */
    val alongSwitchLive by lazy {
        MutableLiveEvent(
            BNCommSettingManager.getInstance().rgAlongRecommendSwitch
        )
    }
    val accidentSwitchLive by lazy {
        MutableLiveEvent(
            BNCommSettingManager.getInstance().rgAccidentRecommendSwitch
        )
    }
    val destSwitchLive by lazy {
        MutableLiveEvent(
            BNCommSettingManager.getInstance().rgDestRecommendSwitch
        )
    }
    val highSpeedPanelLive by lazy {
        MutableLiveEvent(
            BNCommSettingManager.getInstance().isShowHighSpeedPanel
        )
    }
    val chargingSwitchLive by lazy {
        MutableLiveEvent(
            BNCommSettingManager.getInstance().rgChargingRecommendSwitch
        )
    }
    val deskParkSwitchLive by lazy {
        MutableLiveEvent(
            BNCommSettingManager.getInstance().rgDeskParkRecommendSwitch
        )
    }
    /**
     * Has no initial value, unlike the switch holders above.
     */
    val recommendCountLive by lazy {
        MutableLiveEvent<Int>()
    }
}
