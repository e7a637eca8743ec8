// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.logic.func.RGTTSFunc (not served): the guidance
// page's speech function; it speaks through the TTS player.
package com.baidu.navisdk.pronavi.logic.func;

public class RGTTSFunc {
    public void speak(String text) {
        com.baidu.navisdk.comapi.tts.TTSPlayerControl.playTTS(text, 0);
    }
}
