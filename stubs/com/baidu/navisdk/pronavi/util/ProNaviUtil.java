// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.util.ProNaviUtil (not served): screen sizes for
// the guidance layout (from the display metrics) and the top inset (the status bar's height).
package com.baidu.navisdk.pronavi.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class ProNaviUtil {
    private ProNaviUtil() {
    }

    public static int getScreenShortSide() {
        DisplayMetrics m = Resources.getSystem().getDisplayMetrics();
        return Math.min(m.widthPixels, m.heightPixels);
    }

    public static int getScreenLongSide() {
        DisplayMetrics m = Resources.getSystem().getDisplayMetrics();
        return Math.max(m.widthPixels, m.heightPixels);
    }

    public static int getTopInset(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** Whether the guidance page may show two maps (not in the stand-in). */
    public static boolean isMultiMapEnabled() {
        return false;
    }

    public static android.content.res.Configuration adaptConfiguration(android.content.res.Configuration origin, Context context) {
        return origin;
    }

    public static int getScreenWidth() {
        return android.content.res.Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return android.content.res.Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static boolean isPortraitMode() {
        return android.content.res.Resources.getSystem().getConfiguration().orientation != android.content.res.Configuration.ORIENTATION_LANDSCAPE;
    }

    private static volatile boolean dashboardShowing;

    /** Whether the page must wait for the engine's native libraries; the stand-in engine has none. */
    public static boolean isNeedWaitLoadSo() {
        return false;
    }

    public static void setDashboardShowing(boolean showing) {
        dashboardShowing = showing;
    }

    public static boolean isDashboardShowing() {
        return dashboardShowing;
    }
}
