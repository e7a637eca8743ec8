/*
 * Chooses the guidance speak mode from Bluetooth state. Mode 1 is used when Bluetooth is
 * initialised, enabled and connected and the channel setting is 0 or 1; otherwise mode 0 is used.
 * The applied mode is cached in a static field behind the singleton INSTANCE, so asking again for
 * the same mode skips both the native call and the statistics record. reset clears the cache to -1
 * and forces mode 0 natively.
 */
package com.baidu.navisdk.pronavi.logic.service.bluetooth;

import android.content.Context;

import com.baidu.navisdk.bluetooth.BNBluetoothManager;
import com.baidu.navisdk.comapi.setting.BNCommSettingManager;
import com.baidu.navisdk.jni.nativeif.JNIGuidanceControl;
import com.baidu.navisdk.util.common.SystemStateUtil;
import com.baidu.navisdk.util.common.LogModule;
import com.baidu.navisdk.util.statistic.userop.UserOpStatistics;

/**
 * 蓝牙模式管理
 *
 */
public final class BluetoothModeManager {
    public final static BluetoothModeManager INSTANCE;

    /**
     * Last mode sent to the native layer; -1 means none has been applied since startup or reset.
     */
    private static int currentMode;

    public final boolean isBluetoothAvailable(Context context) {
        // 蓝牙需已初始化、已打开并已连接
        if (!BNBluetoothManager.getInstance().isInited()) {
            if (LogModule.COMMON.isErrorEnabled()) LogModule.COMMON.e("BlueToothStatus", "blue not init");
            return false;
        }
        if (!SystemStateUtil.isBluetoothEnabled()) {
            if (LogModule.COMMON.isErrorEnabled()) LogModule.COMMON.e("BlueToothStatus", "blue not open");
            return false;
        }
        if (!BNBluetoothManager.getInstance().isConnected()) {
            if (LogModule.COMMON.isErrorEnabled()) LogModule.COMMON.e("BlueToothStatus", "blue not connect");
            return false;
        }

        // Any channel setting other than 0 or 1 makes Bluetooth count as unavailable, even when it
        // is connected.
        int bluetoothChannelMode = BNCommSettingManager.getInstance().getBluetoothChannelMode();
        return bluetoothChannelMode == 0
                || bluetoothChannelMode == 1;
    }

    public final void updateSpeakMode(Context context) {
        long beginTime = System.currentTimeMillis();

        if (isBluetoothAvailable(context)) {
            useChannelOne();
        } else {
            useChannelZero();
        }

        long costTime = System.currentTimeMillis() - beginTime;
        if (LogModule.COMMON.isErrorEnabled()) LogModule.COMMON.e("BlueToothStatus", "cost time: " + costTime);
    }

    private final void changeSpeakMode(int mode) {
        // A repeated request for the current mode returns early, without a native call or
        // statistics entry.
        if (currentMode == mode) {
            if (LogModule.COMMON.isErrorEnabled()) LogModule.COMMON.e("BlueToothStatus", "mode not change : " +
                    mode + " " + BNCommSettingManager.getInstance().getBluetoothChannelMode());
            return;
        }
        currentMode = mode;
        // The recorded value is "2" for mode 1 and "1" for any other mode.
        UserOpStatistics.getInstance().addOp("12.0.2.1948", toStatisticsMode(mode), null, null);
        JNIGuidanceControl.getInstance().setSpeakMode(mode);
    }

    private final String toStatisticsMode(int mode) {
        return (mode == 1 ? "2" : "1");
    }

    public final void useChannelOne() {
        changeSpeakMode(1);
    }

    public final void useChannelZero() {
        changeSpeakMode(0);
    }

    public final void reset() {
        // Setting the cache to -1 means the next change call reaches the native layer even for
        // mode 0. reset itself records no statistics.
        currentMode = -1;
        JNIGuidanceControl.getInstance().setSpeakMode(0);
    }

    public final int getMode() {
        return currentMode;
    }

    private BluetoothModeManager() {}

    static {
        INSTANCE = new BluetoothModeManager();
        // Starting at -1 ensures the first request for either mode is applied.
        currentMode = -1;
    }

}
