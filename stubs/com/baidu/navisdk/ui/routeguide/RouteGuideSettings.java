// Stand-in for the Baidu navigation SDK's guidance-screen settings of com.baidu.navisdk.ui.routeguide (not served):
// the guidance screen's settings holder; getConfig() tells whether the screen is drawn under the status bar.
package com.baidu.navisdk.ui.routeguide;

public class RouteGuideSettings {
    private static final RouteGuideSettings INSTANCE = new RouteGuideSettings();
    private final Config config = new Config();

    public static RouteGuideSettings getInstance() {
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
