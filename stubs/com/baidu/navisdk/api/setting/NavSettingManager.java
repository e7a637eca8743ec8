// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.setting.NavSettingManager (not served): the user's
// guidance settings (whether the car's speed shows: on).
package com.baidu.navisdk.api.setting;

public class NavSettingManager {
    private static final NavSettingManager INSTANCE = new NavSettingManager();
    private volatile boolean showCarSpeed = true;

    public static NavSettingManager getInstance() {
        return INSTANCE;
    }

    public boolean isShowCarSpeed() {
        return showCarSpeed;
    }

    public void setShowCarSpeed(boolean show) {
        showCarSpeed = show;
    }
}
