/*
 * Stores the music-control choice per car index as an int: TURN_DOWN_MUSIC is 0, PAUSE_MUSIC is 1
 * and PLAY_TOGETHER_WITH_MUSIC is 2. The key is chosen by NavDeviceUtils.usesVoiceSettingKeys(),
 * in the same way for read and write. After storing, write passes the saved int to
 * BNSettingManager.
 */
package com.baidu.navisdk.impl.setting.voice.setting

import com.baidu.navisdk.NavDeviceUtils
import com.baidu.navisdk.api.preferences.PreferenceManager
import com.baidu.navisdk.api.setting.base.BaseSetting
import com.baidu.navisdk.api.setting.voice.IBNVoiceSettingGroup
import com.baidu.navisdk.comapi.setting.BNSettingManager

/**
 * Describe:音乐控制
 */
internal class MusicControlModeSetting(type: IBNVoiceSettingGroup.Type) :
    BaseSetting<IBNVoiceSettingGroup.Type, IBNVoiceSettingGroup.MusicControlSetting>(type) {
    override fun read(carNo: Int): IBNVoiceSettingGroup.MusicControlSetting {
        val key = if (NavDeviceUtils.usesVoiceSettingKeys()) {
            "voice_setting_music_control_key"
        } else {
            "NAVI_TTS_PLAY_MODE"
        }
        val sp = PreferenceManager.getInstance().forIndex(carNo).getInt(key, 0)
        // Any stored value other than 1 or 2 comes back as TURN_DOWN_MUSIC. This includes an unset
        // key, which reads as 0.
        return when (sp) {
            1 -> IBNVoiceSettingGroup.MusicControlSetting.PAUSE_MUSIC
            2 -> IBNVoiceSettingGroup.MusicControlSetting.PLAY_TOGETHER_WITH_MUSIC
            else -> IBNVoiceSettingGroup.MusicControlSetting.TURN_DOWN_MUSIC
        }
    }

    override fun write(value: IBNVoiceSettingGroup.MusicControlSetting, carNo: Int) {
        val key = if (NavDeviceUtils.usesVoiceSettingKeys()) {
            "voice_setting_music_control_key"
        } else {
            "NAVI_TTS_PLAY_MODE"
        }
        val sp = PreferenceManager.getInstance().forIndex(carNo)
        when (value) {
            IBNVoiceSettingGroup.MusicControlSetting.TURN_DOWN_MUSIC -> sp.putInt(key, 0)
            IBNVoiceSettingGroup.MusicControlSetting.PAUSE_MUSIC -> sp.putInt(key, 1)
            IBNVoiceSettingGroup.MusicControlSetting.PLAY_TOGETHER_WITH_MUSIC -> sp.putInt(key, 2)
            else -> sp.putInt(key, 0)
        }
        // The int is read back from the store instead of reusing the mapping above, so
        // BNSettingManager receives what was saved. For example, PAUSE_MUSIC stores 1 and passes
        // 1.
        BNSettingManager.setPlayTTsVoiceMode(sp.getInt(key, 0))
    }
}
