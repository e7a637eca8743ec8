// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.util.common.DeviceInfo (not served): this device as the
// SDK's requests name it, read from android.os.Build and the device's ANDROID_ID (its cuid here).
package com.baidu.navisdk.util.common;

import android.os.Build;
import android.provider.Settings;

import com.blankj.utilcode.util.Utils;

public final class DeviceInfo {
    public static String deviceName = String.valueOf(Build.MODEL);

    private DeviceInfo() { }

    public static String getCuid() {
        String id = Settings.Secure.getString(Utils.getApp().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : "";
    }

    public static String getOsVersion() {
        return String.valueOf(Build.VERSION.RELEASE);
    }

    public static String getPhoneBrand() {
        return String.valueOf(Build.BRAND);
    }
}
