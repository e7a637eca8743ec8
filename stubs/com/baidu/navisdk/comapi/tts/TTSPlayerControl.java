// Stand-in for the Baidu navigation SDK's TTS player control (com.baidu.navisdk.comapi.tts.TTSPlayerControl, not
// served): the listeners told when a speech starts and ends playing, and the text being spoken now. There is no
// speech engine here: the player that speaks reports through onPlayStart/onPlayEnd.
package com.baidu.navisdk.comapi.tts;

import java.util.concurrent.CopyOnWriteArrayList;

public final class TTSPlayerControl {
    private static final CopyOnWriteArrayList<TTSPlayStateListener> LISTENERS = new CopyOnWriteArrayList<>();
    private static final TTSPlayerListener PLAYER_LISTENER = new TTSPlayerListener();

    private TTSPlayerControl() { }

    public static void addTTSPlayStateListener(TTSPlayStateListener listener) {
        if (listener != null && !LISTENERS.contains(listener)) LISTENERS.add(listener);
    }

    public static void removeTTSPlayStateListener(TTSPlayStateListener listener) {
        LISTENERS.remove(listener);
    }

    public static TTSPlayerListener getTTSPlayerListener() {
        return PLAYER_LISTENER;
    }

    /** The player began speaking text under the id speechId. */
    public static void onPlayStart(String speechId, String text) {
        PLAYER_LISTENER.curSpeech = text;
        for (TTSPlayStateListener l : LISTENERS) l.onPlayStart(speechId);
    }

    /** The player finished speaking speechId. */
    public static void onPlayEnd(String speechId) {
        for (TTSPlayStateListener l : LISTENERS) l.onPlayEnd(speechId);
        PLAYER_LISTENER.curSpeech = null;
    }

    public interface TTSPlayStateListener {
        void onPlayStart(String speechId);

        void onPlayEnd(String speechId);
    }

    /** A listener that ignores what it does not override. */
    public static class SimpleTTSPlayStateListener implements TTSPlayStateListener {
        @Override
        public void onPlayStart(String speechId) {
        }

        @Override
        public void onPlayEnd(String speechId) {
        }
    }

    /** What the player is speaking now. */
    public static final class TTSPlayerListener {
        private volatile String curSpeech;

        public String getCurTTSSpeech() {
            return curSpeech;
        }
    }

    private static final java.util.List<String> spoken = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** Speaks a text through the app's TTS player (type 0 normal, 1 navigation prompt). */
    public static void playTTS(String text, int type) {
        if (text == null || text.isEmpty()) return;
        spoken.add(text);
        com.baidu.navisdk.adapter.BaiduNaviManagerFactory.getTTSManager().playText(text);
    }

    public static void playTTS(TTSPlayItem item) {
        if (item != null) playTTS(item.getText(), 1);
    }

    /** The voice assistant's (XD) voice: spoken by the same player here. */
    public static void playXDTTSText(String text, int type) {
        playTTS(text, type);
    }

    public static void stopVoiceTTSOutput() {
    }

    /** The texts spoken so far. */
    public static java.util.List<String> getSpoken() {
        return spoken;
    }
}
