// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.util.common.FormatUtils (not served): distances and
// times as the guidance screen shows them ("850米", "12.3公里", "5分钟", "1小时20分钟").
package com.baidu.navisdk.util.common;

import java.util.Locale;

public final class FormatUtils {
    private FormatUtils() {
    }

    public static String formatDistance(int metres) {
        if (metres < 1000) return metres + "米";
        double km = metres / 1000.0;
        return (km >= 100 ? String.valueOf(Math.round(km)) : String.format(Locale.US, "%.1f", km)) + "公里";
    }

    public static String formatTime(long seconds) {
        long minutes = Math.max(1, (seconds + 59) / 60);
        if (minutes < 60) return minutes + "分钟";
        long h = minutes / 60, m = minutes % 60;
        return m == 0 ? h + "小时" : h + "小时" + m + "分钟";
    }
}
