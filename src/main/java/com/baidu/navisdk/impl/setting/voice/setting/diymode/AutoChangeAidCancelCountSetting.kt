/*
 * Keeps an integer count in the preference store that prefsFor returns for the given mode, so each
 * mode keeps its own value under the same key.
 */
package com.baidu.navisdk.impl.setting.voice.setting.diymode

import com.baidu.navisdk.api.preferences.Preferences
import com.baidu.navisdk.api.setting.base.BaseSetting
import com.baidu.navisdk.api.setting.voice.diymode.IBNVoiceModeDiySettingGroup

class AutoChangeAidCancelCountSetting(type: IBNVoiceModeDiySettingGroup.Type) : BaseSetting<IBNVoiceModeDiySettingGroup.Type, Int>(type) {

    /**
     * Returns 0 while the key has never been written in that mode's store.
     */
    override fun getValue(mode: Int): Int = Preferences.apiHolder.api.prefsFor(mode).getInt("NAVI_DIY_VOICE_AUTO_CHANGE_AID_CANCEL", 0)

    override fun saveValue(count: Int, mode: Int) {
        Preferences.apiHolder.api.prefsFor(mode).putInt("NAVI_DIY_VOICE_AUTO_CHANGE_AID_CANCEL", count)
    }

}
