// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.util.common.DistanceFormatter (not in the first commit):
// a distance in metres as its number for the view (under 1000: whole metres; else kilometres with one decimal,
// without a trailing ".0"); the view adds the unit.
package com.baidu.navisdk.util.common;

import java.util.Locale;

public final class DistanceFormatter {
    private DistanceFormatter() {
    }

    public static String format(int metres) {
        if (metres < 1000) {
            return String.valueOf(Math.max(metres, 0));
        }
        String km = String.format(Locale.US, "%.1f", metres / 1000.0);
        return km.endsWith(".0") ? km.substring(0, km.length() - 2) : km;
    }
}
