// Stand-in for a Baidu navigation SDK class whose name the decompiled guidance code does not keep
// (com.baidu.navisdk.ui.routeguide, not served): the guidance screen's settings holder; getConfig() tells whether
// the screen is drawn under the status bar.
package com.baidu.navisdk.ui.routeguide;

public class ReservedStub {
    private static final ReservedStub INSTANCE = new ReservedStub();
    private final Config config = new Config();

    public static ReservedStub getInstance() {
        return INSTANCE;
    }

    public Config getConfig() {
        return config;
    }

    public static class Config {
        private boolean statusBarOverlay;

        public boolean isStatusBarOverlay() {
            return statusBarOverlay;
        }

        public void setStatusBarOverlay(boolean statusBarOverlay) {
            this.statusBarOverlay = statusBarOverlay;
        }
    }
}
