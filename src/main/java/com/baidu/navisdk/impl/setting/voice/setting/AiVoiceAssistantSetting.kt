/*
 * Keeps the AI voice assistant switch as one boolean per car index in the preference store, under
 * one key shared by read and write. Read returns false for a car that has no stored value.
 */
package com.baidu.navisdk.impl.setting.voice.setting

import com.baidu.navisdk.api.preferences.PreferenceManager
import com.baidu.navisdk.api.setting.base.BaseSetting
import com.baidu.navisdk.api.setting.voice.IBNVoiceSettingGroup

/**
 * Describe:Ai 语音助手
 */
class AiVoiceAssistantSetting(type: IBNVoiceSettingGroup.Type) :
    BaseSetting<IBNVoiceSettingGroup.Type, Boolean>(type) {
    override fun read(carNo: Int): Boolean {
        val sp = PreferenceManager.getInstance().forIndex(carNo)
            .getBoolean("voice_setting_ai_voice_assistant_key", false)
        return sp
    }

    override fun write(value: Boolean, carNo: Int) {
        val sp = PreferenceManager.getInstance().forIndex(carNo)
        sp.putBoolean("voice_setting_ai_voice_assistant_key", value)
    }
}
