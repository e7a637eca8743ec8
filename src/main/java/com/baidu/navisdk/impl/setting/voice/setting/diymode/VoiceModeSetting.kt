/*
 * Keeps the DIY voice mode id in the common preference store. DiyVoiceModeSetting seeds it when
 * the key is still absent.
 */
package com.baidu.navisdk.impl.setting.voice.setting.diymode

import com.baidu.navisdk.api.preferences.Preferences
import com.baidu.navisdk.api.setting.base.BaseSetting
import com.baidu.navisdk.api.setting.voice.diymode.IBNVoiceModeDiySettingGroup

class VoiceModeSetting(type: IBNVoiceModeDiySettingGroup.Type) : BaseSetting<IBNVoiceModeDiySettingGroup.Type, Int>(type) {

    override fun getValue(mode: Int): Int {
        // Modes 2 and 3 always read 0 and their writes are dropped. All other modes share the one
        // stored id, which is also 0 while the key has never been written.
        return if(mode != 2 && mode != 3) {
            Preferences.apiHolder.api.commonPrefs().getInt("NAVI_DIY_VOICE_MODE", 0)
        } else {
            0
        }
    }
    override fun saveValue(id: Int, mode: Int) {
        if(mode != 2 && mode != 3) {
            Preferences.apiHolder.api.commonPrefs().putInt("NAVI_DIY_VOICE_MODE", id)
        }
    }
}
