/*
 * Keeps an integer count in the preference store that prefsFor picks for the given mode, under one
 * key that is separate from the aid-cancel count.
 */
package com.baidu.navisdk.impl.setting.voice.setting.diymode

import com.baidu.navisdk.api.preferences.Preferences
import com.baidu.navisdk.api.setting.base.BaseSetting
import com.baidu.navisdk.api.setting.voice.diymode.IBNVoiceModeDiySettingGroup

class MusicAidCountSetting(type: IBNVoiceModeDiySettingGroup.Type): BaseSetting<IBNVoiceModeDiySettingGroup.Type, Int>(type) {
    /**
     * Returns 0 while nothing has been saved for that mode.
     */
    override fun getValue(mode: Int): Int {
        return Preferences.apiHolder.api.prefsFor(mode).getInt("NAVI_DIY_VOICE_MUSIC_AID_COUNT", 0)
    }
    override fun saveValue(count: Int, mode: Int) {
        Preferences.apiHolder.api.prefsFor(mode).putInt("NAVI_DIY_VOICE_MUSIC_AID_COUNT", count)
    }
}
