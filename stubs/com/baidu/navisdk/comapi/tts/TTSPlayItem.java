// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.comapi.tts.TTSPlayItem (not served): one text to speak
// (and whether it is spoken even when voice is off).
package com.baidu.navisdk.comapi.tts;

public class TTSPlayItem {
    private final String text;
    private final boolean forcePlay;

    private TTSPlayItem(String text, boolean forcePlay) {
        this.text = text;
        this.forcePlay = forcePlay;
    }

    public String getText() {
        return text;
    }

    public boolean isForcePlay() {
        return forcePlay;
    }

    public static class Builder {
        private final String text;
        private boolean forcePlay;

        public Builder(String text) {
            this.text = text;
        }

        public Builder setForcePlay(boolean force) {
            forcePlay = force;
            return this;
        }

        public TTSPlayItem build() {
            return new TTSPlayItem(text, forcePlay);
        }
    }
}
