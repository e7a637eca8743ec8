/*
 * Keeps an on/off flag in the preference store that prefsFor returns for the given mode, so each
 * mode can hold its own setting.
 */
package com.baidu.navisdk.impl.setting.voice.setting.diymode

import com.baidu.navisdk.api.preferences.Preferences
import com.baidu.navisdk.api.setting.base.BaseSetting
import com.baidu.navisdk.api.setting.voice.diymode.IBNVoiceModeDiySettingGroup

class VoiceModeOpenSetting(type: IBNVoiceModeDiySettingGroup.Type) : BaseSetting<IBNVoiceModeDiySettingGroup.Type, Boolean>(type) {

    /**
     * Defaults to false (off) when that mode's store has no value under this key.
     */
    override fun getValue(mode: Int): Boolean {
        return Preferences.apiHolder.api.prefsFor(mode).getBoolean("NAVI_DIY_VOICE_MODE_OPEN", false)
    }
    override fun saveValue(open: Boolean, mode: Int) {
        Preferences.apiHolder.api.prefsFor(mode).putBoolean("NAVI_DIY_VOICE_MODE_OPEN", open)
    }
}
