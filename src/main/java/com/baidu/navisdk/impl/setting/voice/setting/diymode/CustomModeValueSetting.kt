/*
 * Keeps one Long value in the common preference store for the DIY settings group, shared by every
 * mode except 2 and 3.
 */
package com.baidu.navisdk.impl.setting.voice.setting.diymode

import com.baidu.navisdk.api.preferences.Preferences
import com.baidu.navisdk.api.setting.base.BaseSetting
import com.baidu.navisdk.api.setting.voice.diymode.IBNVoiceModeDiySettingGroup

class CustomModeValueSetting(type: IBNVoiceModeDiySettingGroup.Type): BaseSetting<IBNVoiceModeDiySettingGroup.Type, Long>(type) {

    override fun getValue(mode: Int): Long {
        // Modes 2 and 3 always read 0 and never touch the store, so a value saved under mode 1
        // reads back under mode 4 but not under mode 2.
        return if(mode != 2 && mode != 3) {
            Preferences.apiHolder.api.commonPrefs().getLong("NAVI_DIY_CUSTOM_MODE_VALUE", 0L)
        } else {
            0
        }
    }
    override fun saveValue(value: Long, mode: Int) {
        // Writes for modes 2 and 3 are dropped without notice.
        if(mode != 2 && mode != 3) {
            Preferences.apiHolder.api.commonPrefs().putLong("NAVI_DIY_CUSTOM_MODE_VALUE", value)
        }
    }
}
