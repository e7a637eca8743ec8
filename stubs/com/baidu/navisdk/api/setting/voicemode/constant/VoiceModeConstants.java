// Stand-in for the Baidu navigation SDK's voice-mode values (com.baidu.navisdk.api.setting.voicemode.constant.
// VoiceModeConstants): the engine's NAVI_VOICE_MODE codes by name.
package com.baidu.navisdk.api.setting.voicemode.constant;

public enum VoiceModeConstants {
    Default(0), Simple(1), Mute(2), Beep(3), Custom(6);

    private final int value;

    VoiceModeConstants(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
