/*
 * Collects the six DIY voice settings into one settings group keyed by Type and hands each one out
 * through a typed getter. initComponents registers every component and then calls applyVoiceMode.
 * That call reads the DIY voice mode back through getComponent, so it has to come after the
 * registrations. applyVoiceMode seeds the stored DIY voice mode from NAVI_VOICE_MODE when the DIY
 * key is absent.
 */
package com.baidu.navisdk.impl.setting.voice.setting.diymode

import com.baidu.navisdk.api.preferences.Preferences
import com.baidu.navisdk.api.setting.base.BaseSettingGroup
import com.baidu.navisdk.api.setting.base.interfaces.IBNSettingComponent
import com.baidu.navisdk.api.setting.voice.diymode.IBNVoiceModeDiySettingGroup
import com.baidu.navisdk.api.setting.voice.diymode.IBNVoiceModeDiySettingGroup.Type
import com.baidu.navisdk.api.setting.voicemode.constant.VoiceModeConstants

class DiyVoiceModeSetting: BaseSettingGroup<Type>(), IBNVoiceModeDiySettingGroup<Type> {

    override fun initComponents() {
        super.initComponents()
        addComponent(AutoChangeInMusicSetting(Type.SWITCH_MODE_WHEN_MUSIC))
        addComponent(CustomModeValueSetting(Type.DIY_VALUE))
        addComponent(MusicAidCountSetting(Type.SPEAK_MUSIC_AID_COUNT))
        addComponent(AutoChangeAidCancelCountSetting(Type.SPEAK_AUTO_CHANGE_AID_CANCEL_COUNT))
        addComponent(VoiceModeSetting(Type.DIY_VOICE_MODE))
        addComponent(VoiceModeOpenSetting(Type.DIY_VOICE_MODE_OPEN))
        // Must stay after the addComponent calls, because applyVoiceMode reaches VoiceModeSetting
        // through getDiyVoiceMode, which looks up the component registered above.
        applyVoiceMode()
    }

    override fun applyVoiceMode(mode: Int) {
        // Modes 2 and 3 are skipped, matching VoiceModeSetting, which neither reads nor writes the
        // common store for them.
        if (mode != 2 && mode != 3) {
            // Seed the DIY voice mode from NAVI_VOICE_MODE while it has never been stored
            if(!Preferences.apiHolder.api.commonPrefs().contains("NAVI_DIY_VOICE_MODE")) {
                val prev = Preferences.apiHolder.api.commonPrefs().getInt("NAVI_VOICE_MODE", 0)
                // Only 0 or the Default value carries over. If NAVI_VOICE_MODE is 0, the seed is
                // 0. If it equals VoiceModeConstants.Default.value(), that value is kept. Any
                // other stored value is replaced by 0.
                if(prev == 0 || prev == VoiceModeConstants.Default.value()) {
                    getDiyVoiceMode().setValue(prev, mode)
                } else {
                    getDiyVoiceMode().setValue(0, mode)
                }
            }
        }
    }

    /**
     * These casts are unchecked. Each value type must match the BaseSetting type argument of the
     * class registered under the same Type in initComponents, or callers fail when they use the
     * value.
     */
    override fun getSwitchModeWhenMusic(): IBNSettingComponent<Type, Boolean>
            = getComponent(Type.SWITCH_MODE_WHEN_MUSIC) as IBNSettingComponent<Type, Boolean>

    override fun getDiyValue(): IBNSettingComponent<Type, Long>
            = getComponent(Type.DIY_VALUE) as IBNSettingComponent<Type, Long>

    override fun getSpeakMusicAidCount(): IBNSettingComponent<Type, Int>
            = getComponent(Type.SPEAK_MUSIC_AID_COUNT) as IBNSettingComponent<Type, Int>

    override fun getSpeakAutoChangeAidCancelCount(): IBNSettingComponent<Type, Int>
            = getComponent(Type.SPEAK_AUTO_CHANGE_AID_CANCEL_COUNT) as IBNSettingComponent<Type, Int>

    override fun getDiyVoiceModeOpen(): IBNSettingComponent<Type, Boolean>
            = getComponent(Type.DIY_VOICE_MODE_OPEN) as IBNSettingComponent<Type, Boolean>

    override fun getDiyVoiceMode(): IBNSettingComponent<Type, Int>
            = getComponent(Type.DIY_VOICE_MODE) as IBNSettingComponent<Type, Int>
}
