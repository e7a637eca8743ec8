// Stand-in for the Baidu navigation SDK's IBNProfessionalNaviSettingManager (not served; a class here): the guidance
// settings; the voice broadcast mode is kept by the SDK's own voice settings (VoiceSetting).
package com.baidu.navisdk.adapter;

import com.baidu.navisdk.api.setting.voice.IBNVoiceSettingGroup;
import com.baidu.navisdk.impl.setting.voice.setting.VoiceSetting;

public class IBNProfessionalNaviSettingManager {
    public int fullViewMode;
    private VoiceSetting voiceSetting;

    public void setFullViewMode(int mode, int type) {
        fullViewMode = mode;
    }

    /** The SDK's voice settings, set up on first use. */
    public synchronized VoiceSetting getVoiceSetting() {
        if (voiceSetting == null) {
            voiceSetting = new VoiceSetting();
            voiceSetting.initSettings();
        }
        return voiceSetting;
    }

    /** Sets the voice broadcast mode by its code (0 standard, 1 simple, 2 mute, 3 beep, 6 custom). */
    public void setVoiceMode(int mode) {
        for (IBNVoiceSettingGroup.Mode m : IBNVoiceSettingGroup.Mode.values()) {
            if (m.getCode() == mode) getVoiceSetting().getVoiceModeComponent().set(m);
        }
    }

    public int getVoiceMode() {
        return getVoiceSetting().getVoiceModeComponent().get().getCode();
    }
}
