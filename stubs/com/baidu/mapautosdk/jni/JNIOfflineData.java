// Stand-in for the Baidu map engine's offline-data bridge (com.baidu.mapautosdk.jni.JNIOfflineData): no native
// engine here; it reports version 0 (up to date) and the cities set with setCityList (none by default).
package com.baidu.mapautosdk.jni;

import android.os.Bundle;

public final class JNIOfflineData {
    private static volatile Bundle[] cities = new Bundle[0];

    private JNIOfflineData() { }

    public static void setCityList(Bundle[] list) {
        cities = list == null ? new Bundle[0] : list;
    }

    public static boolean init() {
        return true;
    }

    public static int checkNewVersion(boolean force, Object extra) {
        return 0;
    }

    public static boolean getCityList(Bundle out) {
        if (cities.length > 0) out.putParcelableArray("offline_data_list", cities);
        return true;
    }
}
