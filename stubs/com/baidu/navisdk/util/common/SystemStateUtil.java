// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.util.common.SystemStateUtil (not served): system state
// checks; Bluetooth is on when the device's adapter says so (false without an adapter or the permission).
package com.baidu.navisdk.util.common;

import android.bluetooth.BluetoothAdapter;

public final class SystemStateUtil {
    private SystemStateUtil() {
    }

    @SuppressWarnings("deprecation")
    public static boolean isBluetoothEnabled() {
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            return adapter != null && adapter.isEnabled();
        } catch (SecurityException e) {
            return false;
        }
    }
}
