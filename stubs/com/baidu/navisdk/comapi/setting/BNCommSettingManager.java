// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.comapi.setting.BNCommSettingManager (not served): the
// user's common navigation settings, kept in memory; the Bluetooth channel mode (0 phone speaker, 1 Bluetooth
// headset, 2 off) starts at 0.
package com.baidu.navisdk.comapi.setting;

public class BNCommSettingManager {
    private static final BNCommSettingManager INSTANCE = new BNCommSettingManager();
    private volatile int bluetoothChannelMode;

    public static BNCommSettingManager getInstance() {
        return INSTANCE;
    }

    public int getBluetoothChannelMode() {
        return bluetoothChannelMode;
    }

    public void setBluetoothChannelMode(int mode) {
        bluetoothChannelMode = mode;
    }

    // guidance recommendation switches (the SDK's defaults: on; the high-speed panel: shown)
    private volatile boolean rgAlongRecommendSwitch = true;
    private volatile boolean rgAccidentRecommendSwitch = true;
    private volatile boolean rgDestRecommendSwitch = true;
    private volatile boolean rgChargingRecommendSwitch = true;
    private volatile boolean rgDeskParkRecommendSwitch = true;
    private volatile boolean showHighSpeedPanel = true;

    public boolean getRgAlongRecommendSwitch() { return rgAlongRecommendSwitch; }
    public void setRgAlongRecommendSwitch(boolean on) { rgAlongRecommendSwitch = on; }
    public boolean getRgAccidentRecommendSwitch() { return rgAccidentRecommendSwitch; }
    public void setRgAccidentRecommendSwitch(boolean on) { rgAccidentRecommendSwitch = on; }
    public boolean getRgDestRecommendSwitch() { return rgDestRecommendSwitch; }
    public void setRgDestRecommendSwitch(boolean on) { rgDestRecommendSwitch = on; }
    public boolean getRgChargingRecommendSwitch() { return rgChargingRecommendSwitch; }
    public void setRgChargingRecommendSwitch(boolean on) { rgChargingRecommendSwitch = on; }
    public boolean getRgDeskParkRecommendSwitch() { return rgDeskParkRecommendSwitch; }
    public void setRgDeskParkRecommendSwitch(boolean on) { rgDeskParkRecommendSwitch = on; }
    public boolean isShowHighSpeedPanel() { return showHighSpeedPanel; }
    public void setShowHighSpeedPanel(boolean show) { showHighSpeedPanel = show; }

    private volatile boolean showCarDirCompass = true;

    public boolean isShowCarDirCompass() {
        return showCarDirCompass;
    }

    public void setShowCarDirCompass(boolean show) {
        showCarDirCompass = show;
    }

    private volatile int rgSettingBubbleShowTimes;

    public int getRGSettingBubbleShowTimes() {
        return rgSettingBubbleShowTimes;
    }

    public void putRGSettingBubbleShowTimes(int times) {
        rgSettingBubbleShowTimes = times;
    }
}
