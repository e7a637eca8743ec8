// Stand-in for the Baidu map engine's offline-data bridge (com.baidu.mapautosdk.jni.JNIOfflineData): no native
// engine here; it reports version 0 (up to date) and the engine's city list: a small table of cities (id = the
// administrative code, grouped by province, with its download status), or those set with setCityList.
package com.baidu.mapautosdk.jni;

import android.os.Bundle;

public final class JNIOfflineData {
    private static final Object[][] CITY_TABLE = {
            {330200, "宁波市", 330000, "浙江省", 1},
            {330100, "杭州市", 330000, "浙江省", 0},
            {330700, "金华市", 330000, "浙江省", 0},
            {310000, "上海市", 310000, "上海市", 0},
    };
    private static volatile Bundle[] cities = cityTable();

    private static Bundle[] cityTable() {
        Bundle[] list = new Bundle[CITY_TABLE.length];
        for (int i = 0; i < list.length; i++) {
            Object[] row = CITY_TABLE[i];
            list[i] = new Bundle();
            list[i].putInt("id", (Integer) row[0]);
            list[i].putString("name", (String) row[1]);
            list[i].putInt("group_id", (Integer) row[2]);
            list[i].putString("group_name", (String) row[3]);
            list[i].putInt("status", (Integer) row[4]);
        }
        return list;
    }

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
