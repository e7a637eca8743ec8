/*
 * Stores the incoming-call control switch per car index. The result of
 * NavDeviceUtils.usesVoiceSettingKeys() picks both the preference key and the default, so read and
 * write always use the same key on a given device. Write also passes the new value to
 * BNSettingManager.
 */
package com.baidu.navisdk.impl.setting.voice.setting

import com.baidu.navisdk.NavDeviceUtils
import com.baidu.navisdk.api.preferences.PreferenceManager
import com.baidu.navisdk.api.setting.base.BaseSetting
import com.baidu.navisdk.api.setting.voice.IBNVoiceSettingGroup
import com.baidu.navisdk.comapi.setting.BNSettingManager

/**
 * Describe:来电控制设置
 */
internal class CallControlSetting(type: IBNVoiceSettingGroup.Type) : BaseSetting<IBNVoiceSettingGroup.Type, Boolean>(type) {
    override fun read(carNo: Int): Boolean {
        val key = if (NavDeviceUtils.usesVoiceSettingKeys()) {
            "voice_setting_call_control_key"
        } else {
            "navi_p_v_w_c"
        }
        // With the voice-setting keys an unset value reads as true, and otherwise as false, so the
        // starting state depends on which key branch the device takes.
        val defValue = if (NavDeviceUtils.usesVoiceSettingKeys()) {
            true
        } else {
            false
        }
        return PreferenceManager.getInstance().forIndex(carNo).getBoolean(key, defValue)
    }

    override fun write(value: Boolean, carNo: Int) {
        val key = if (NavDeviceUtils.usesVoiceSettingKeys()) {
            "voice_setting_call_control_key"
        } else {
            "navi_p_v_w_c"
        }
        val sp = PreferenceManager.getInstance().forIndex(carNo)
        sp.putBoolean(key, value)
        BNSettingManager.setPlayVoiceWhenCalling(value)
    }

}
