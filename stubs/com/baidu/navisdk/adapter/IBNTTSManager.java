// Stand-in for the Baidu navigation SDK's IBNTTSManager (not served; a class here): the guidance speaks through the
// player the app registers.
package com.baidu.navisdk.adapter;

import com.baidu.navisdk.comapi.tts.c;

public class IBNTTSManager {
    public interface IBNOuterTTSPlayerCallback {
        int getTTSState();

        int playTTSText(String text, String textId, int flag, String extra);

        int playXDTTSText(boolean flag, c speech);

        String getStopTTSSpeechId();

        String getCurTTSSpeech();
    }

    private IBNOuterTTSPlayerCallback player;

    public void initTTS(IBNOuterTTSPlayerCallback callback) {
        player = callback;
    }

    void speak(String text) {
        if (player != null) player.playTTSText(text, String.valueOf(System.currentTimeMillis()), 0, null);
    }

    /** Speaks a text of the guidance screen (TTSPlayerControl) through the app's player. */
    public void playText(String text) {
        speak(text);
    }
}
