/*
 * Stores the selected voice pack as a plain int per car index under one key. Read returns 0 for a
 * car with no stored pack, and write stores any int without a range check.
 */
package com.baidu.navisdk.impl.setting.voice.setting

import com.baidu.navisdk.api.preferences.PreferenceManager
import com.baidu.navisdk.api.setting.base.BaseSetting
import com.baidu.navisdk.api.setting.voice.IBNVoiceSettingGroup

/**
 * 语音包设置
 */
internal class VoicePackSetting(type: IBNVoiceSettingGroup.Type) : BaseSetting<IBNVoiceSettingGroup.Type, Int>(type) {

    override fun read(carNo: Int): Int {
        val sp = PreferenceManager.getInstance().forIndex(carNo)
        return sp.getInt("voice_setting_voice_pack_key", 0)
    }

    override fun write(value: Int, carNo: Int) {
        val sp = PreferenceManager.getInstance().forIndex(carNo)
        sp.putInt("voice_setting_voice_pack_key", value)
    }
}
