// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.util.common.DistanceTextUtils (not served): formats a
// distance in metres for display ("850m", "1.2km"; Unit.ZH gives 米/公里).
package com.baidu.navisdk.util.common;

import java.util.Locale;

public final class DistanceTextUtils {
    public enum Unit { EN, ZH }

    private DistanceTextUtils() {
    }

    public static void formatDistance(int meters, Unit unit, StringBuilder out) {
        boolean zh = unit == Unit.ZH;
        if (meters < 1000) {
            out.append(Math.max(meters, 0)).append(zh ? "米" : "m");
        } else {
            double km = meters / 1000.0;
            out.append(km >= 100 ? String.valueOf(Math.round(km)) : String.format(Locale.US, "%.1f", km)).append(zh ? "公里" : "km");
        }
    }

    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
