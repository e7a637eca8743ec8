// Stand-in for the Baidu navigation SDK's voice settings contract (com.baidu.navisdk.api.setting.voice.
// IBNVoiceSettingGroup): the voice setting types, broadcast modes and music handling choices.
package com.baidu.navisdk.api.setting.voice;

import com.baidu.navisdk.api.setting.base.interfaces.IBNSettingComponent;
import com.baidu.navisdk.api.setting.voice.diymode.IBNVoiceModeDiySettingGroup;

public interface IBNVoiceSettingGroup {
    enum Type {
        VOICE_MODE, VOICE_DIY_MODE, VOICE_PACK, VOLUME, MUSIC_CONTROL, CALL_CONTROL, WAKE_UP_CONTROL, AI_VOICE_ASSISTANT
    }

    /** Broadcast mode; code is the engine's NAVI_VOICE_MODE value. */
    enum Mode {
        STANDARD(0), SIMPLE(1), MUTE(2), BEEP(3), CUSTOM(6);

        private final int code;

        Mode(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    enum MusicControlSetting {
        TURN_DOWN_MUSIC, PAUSE_MUSIC, PLAY_TOGETHER_WITH_MUSIC
    }

    IBNVoiceModeDiySettingGroup<? extends IBNVoiceModeDiySettingGroup.Type> getDiyModeComponent();

    IBNSettingComponent<Type, Integer> getVolumeComponent();

    IBNSettingComponent<Type, MusicControlSetting> getMusicControlComponent();

    IBNSettingComponent<Type, Boolean> getCallControlComponent();
}
