// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.trafficlightcruise.utils.TLCruiseViewUtils (not in the
// first commit): the host's choice of which traffic-light cruise views show (a TrafficLightViewConfig flag: back,
// speed, voice, lane line, scale, location) and the page padding ("left|top|right|bottom").
package com.baidu.navisdk.trafficlightcruise.utils;

public final class TLCruiseViewUtils {
    private static volatile int viewFlag = 0x3f;
    private static volatile String paddingValue = "0|0|0|0";

    private TLCruiseViewUtils() {
    }

    public static int getViewFlag() {
        return viewFlag;
    }

    public static String getPaddingValue() {
        return paddingValue;
    }

    public static void setViewConfig(int flag, String padding) {
        viewFlag = flag;
        paddingValue = padding != null ? padding : "0|0|0|0";
    }
}
