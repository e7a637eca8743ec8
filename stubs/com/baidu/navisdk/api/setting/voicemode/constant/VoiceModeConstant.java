// Stand-in for the Baidu navigation SDK's voice-mode codes (com.baidu.navisdk.api.setting.voicemode.constant.
// VoiceModeConstant): the engine's NAVI_VOICE_MODE value of the simple mode.
package com.baidu.navisdk.api.setting.voicemode.constant;

public final class VoiceModeConstant {
    private VoiceModeConstant() { }

    public static int simpleModeValue() {
        return 1;
    }
}
