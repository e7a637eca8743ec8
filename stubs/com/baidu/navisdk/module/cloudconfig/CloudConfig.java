// Stand-in for the Baidu navigation SDK's cloud configuration (com.baidu.navisdk.module.cloudconfig.CloudConfig):
// no config server here, so each section holds the SDK's defaults (no route-preference template, debug off).
package com.baidu.navisdk.module.cloudconfig;

public final class CloudConfig {
    private static final CloudConfig INSTANCE = new CloudConfig();

    public final RouteMultiStylePreferConfig mRouteMultiStylePreferConfig = new RouteMultiStylePreferConfig();
    public final Settings settings = new Settings();
    public final UiLayout uiLayout = new UiLayout();

    private CloudConfig() { }

    public static CloudConfig getInstance() {
        return INSTANCE;
    }

    /** Route-preference priority rules as JSON text; null when the server sent none. */
    public static final class RouteMultiStylePreferConfig {
        public String psrTemplate;
    }

    public static final class Settings {
        public boolean debugEnabled;
    }

    /** Layout overrides per page from the server: none here. */
    public static final class UiLayout {
        public java.util.Map<String, Object> getLayoutMap(String page) {
            return java.util.Collections.emptyMap();
        }

        public boolean isLayoutEnabled(String page) {
            return false;
        }
    }
}
