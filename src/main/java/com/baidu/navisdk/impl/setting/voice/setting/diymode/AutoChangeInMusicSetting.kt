/*
 * Keeps an on/off flag in the preference store that prefsFor returns for the given mode, so the
 * flag can differ from mode to mode under one key.
 */
package com.baidu.navisdk.impl.setting.voice.setting.diymode

import com.baidu.navisdk.api.preferences.Preferences
import com.baidu.navisdk.api.setting.base.BaseSetting
import com.baidu.navisdk.api.setting.voice.diymode.IBNVoiceModeDiySettingGroup

class AutoChangeInMusicSetting(type: IBNVoiceModeDiySettingGroup.Type): BaseSetting<IBNVoiceModeDiySettingGroup.Type, Boolean>(type) {

    /**
     * Returns false (off) until a value has been written for that mode's store.
     */
    override fun getValue(mode: Int): Boolean = Preferences.apiHolder.api.prefsFor(mode).getBoolean("NAVI_DIY_VOICE_AUTO_CHANGE_IN_MUSIC", false)

    override fun saveValue(open: Boolean, mode: Int) {
        Preferences.apiHolder.api.prefsFor(mode).putBoolean("NAVI_DIY_VOICE_AUTO_CHANGE_IN_MUSIC", open)
    }

}
