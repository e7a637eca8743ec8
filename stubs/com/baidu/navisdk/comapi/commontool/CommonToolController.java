// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.comapi.commontool.CommonToolController (not served): the
// map's common tools; the day/night mode set to follow the time of day.
package com.baidu.navisdk.comapi.commontool;

public final class CommonToolController {
    private static final CommonToolController INSTANCE = new CommonToolController();
    private volatile boolean autoDayNight;

    public static CommonToolController getInstance() {
        return INSTANCE;
    }

    public void setAutoDayNightMode() {
        autoDayNight = true;
    }

    public boolean isAutoDayNightMode() {
        return autoDayNight;
    }
}
