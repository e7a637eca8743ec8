// Stand-in for the Baidu navigation SDK's custom voice-mode settings contract (com.baidu.navisdk.api.setting.
// voice.diymode.IBNVoiceModeDiySettingGroup).
package com.baidu.navisdk.api.setting.voice.diymode;

import com.baidu.navisdk.api.setting.base.interfaces.IBNSettingComponent;

public interface IBNVoiceModeDiySettingGroup<T> {
    enum Type {
        SWITCH_MODE_WHEN_MUSIC, DIY_VALUE, SPEAK_MUSIC_AID_COUNT, SPEAK_AUTO_CHANGE_AID_CANCEL_COUNT, DIY_VOICE_MODE,
        DIY_VOICE_MODE_OPEN
    }

    /** Applies the stored custom mode to the current vehicle profile. */
    default void applyVoiceMode() {
        applyVoiceMode(1);
    }

    void applyVoiceMode(int mode);

    IBNSettingComponent<Type, Boolean> getSwitchModeWhenMusic();

    IBNSettingComponent<Type, Long> getDiyValue();

    IBNSettingComponent<Type, Integer> getSpeakMusicAidCount();

    IBNSettingComponent<Type, Integer> getSpeakAutoChangeAidCancelCount();

    IBNSettingComponent<Type, Boolean> getDiyVoiceModeOpen();

    IBNSettingComponent<Type, Integer> getDiyVoiceMode();
}
