// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.ui.routeguide.utils.RGBtnIdUtils (not served): names of
// the guidance screen's button ids, for logs.
package com.baidu.navisdk.ui.routeguide.utils;

public final class RGBtnIdUtils {
    private RGBtnIdUtils() {
    }

    public static String getBtnName(int id) {
        switch (id) {
            case 2: return "speed_limit_and_route";
            case 52: return "speed_limit";
            case 53: return "route";
            case 54: return "interval_speed";
            default: return "btn_" + id;
        }
    }
}
