// Stand-in for the Baidu navigation SDK's cloud configuration (com.baidu.navisdk.module.cloudconfig.CloudConfig):
// no config server here, so each section holds the SDK's defaults (no route-preference template, debug off).
package com.baidu.navisdk.module.cloudconfig;

public final class CloudConfig {
    private static final CloudConfig INSTANCE = new CloudConfig();

    public final RouteMultiStylePreferConfig mRouteMultiStylePreferConfig = new RouteMultiStylePreferConfig();
    public final Settings settings = new Settings();
    public final UiLayout uiLayout = new UiLayout();
    public final TlCruiseConfig tlCruiseConfig = new TlCruiseConfig();

    public final GuideConfig guideConfig = new GuideConfig();
    public final CommonConfig commonConfig = new CommonConfig();
    public final BluetoothDialog bluetoothDialog = new BluetoothDialog();

    private CloudConfig() { }

    public static CloudConfig get() {
        return INSTANCE;
    }

    /** Guidance switches from the server (the stand-in keeps the SDK's defaults: on). */
    public static final class GuideConfig {
        public boolean tunnelEnabled = true;
    }

    public static final class CommonConfig {
        public boolean serviceAreaEnabled = true;
    }

    /** The "turn Bluetooth on" reminder: whether it may show and how many hours between two. */
    public static final class BluetoothDialog {
        public boolean enable = true;
        public int intervalHours = 24;
    }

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

    /** Traffic-light cruise: the "add cruise to the home page" button is off without a config server. */
    public static final class TlCruiseConfig {
        public boolean showAddRadarBtn;
        public String addRadarDialogImgUrl;
    }

    public final BubbleTipConfig bubbleTipConfig = new BubbleTipConfig();

    /** The long-press tip bubble on the guidance buttons: its text and how often it may show. */
    public static final class BubbleTipConfig {
        public String tipText = "长按可查看更多";
        public int maxTotalTimes = 3;
        public int maxSessionTimes = 1;
    }

    public final TeslaConfig teslaConfig = new TeslaConfig();

    /** Tesla mode's tab labels by tab ("1" the super-charger stall). */
    public static final class TeslaConfig {
        public final java.util.Map<String, TabLabel> tabLabelMap = new java.util.HashMap<>();
    }

    public static final class TabLabel {
        public String text = "";
    }

    public final ScreenAdapterConfig screenAdapterConfig = new ScreenAdapterConfig();

    /** The cloud's screen-adapter maps by scene ("default", "flip"); none are served, so each is empty. */
    public static final class ScreenAdapterConfig {
        public java.util.Map<String, Object> getAdapterMap(String scene) {
            return new java.util.LinkedHashMap<>();
        }

        public boolean isFollowUserSetting(String scene) {
            return false;
        }
    }
}
