// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.comapi.tts.TTSModeHelper (not served): whether the
// voice assistant's "J mode" (spoken replies in the assistant's voice) is on; off unless the host sets it.
package com.baidu.navisdk.comapi.tts;

public final class TTSModeHelper {
    public static final Companion Companion = new Companion();
    private static final TTSModeHelper INSTANCE = new TTSModeHelper();
    private volatile boolean enabled;

    private TTSModeHelper() { }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public static final class Companion {
        private Companion() { }

        public TTSModeHelper getInstance() {
            return INSTANCE;
        }
    }
}
