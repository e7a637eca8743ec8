/*
 * Stores the wake-up control switch as one boolean per car index under a single key. An unset
 * value reads as true, so wake-up control starts enabled until write stores false.
 */
package com.baidu.navisdk.impl.setting.voice.setting

import com.baidu.navisdk.api.preferences.PreferenceManager
import com.baidu.navisdk.api.setting.base.BaseSetting
import com.baidu.navisdk.api.setting.voice.IBNVoiceSettingGroup

/**
 * Describe:唤醒控制
 */
class WakeUpControlSetting(type: IBNVoiceSettingGroup.Type) :
    BaseSetting<IBNVoiceSettingGroup.Type, Boolean>(type) {
    override fun read(carNo: Int): Boolean {
        return PreferenceManager.getInstance().forIndex(carNo).getBoolean("voice_setting_wake_up_control_key", true)
    }

    override fun write(value: Boolean, carNo: Int) {
        val sp = PreferenceManager.getInstance().forIndex(carNo)
        sp.putBoolean("voice_setting_wake_up_control_key", value)
    }
}
