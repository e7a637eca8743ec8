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
}
