// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.ui.routeguide.asr.viewmodel.VoiceStatus (not served):
// the voice assistant's state as its button shows it.
package com.baidu.navisdk.ui.routeguide.asr.viewmodel;

public class VoiceStatus {
    private final VoiceStatusType statusType;

    public VoiceStatus(VoiceStatusType statusType) {
        this.statusType = statusType;
    }

    public VoiceStatusType getStatusType() {
        return statusType;
    }
}
