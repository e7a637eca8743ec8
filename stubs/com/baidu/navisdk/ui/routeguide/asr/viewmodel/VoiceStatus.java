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

    private CharSequence text;
    private CharSequence subText;
    private CharSequence playText;
    private android.view.View playView;

    public VoiceStatusType getType() { return statusType; }
    public CharSequence getText() { return text; }
    public void setText(CharSequence text) { this.text = text; }
    public CharSequence getSubText() { return subText; }
    public void setSubText(CharSequence subText) { this.subText = subText; }
    public CharSequence getPlayText() { return playText; }
    public void setPlayText(CharSequence playText) { this.playText = playText; }
    public android.view.View getPlayView() { return playView; }
    public void setPlayView(android.view.View playView) { this.playView = playView; }
}
