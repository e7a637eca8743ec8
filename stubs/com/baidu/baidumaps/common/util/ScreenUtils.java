// Stand-in for Baidu Maps' com.baidu.baidumaps.common.util.ScreenUtils (not served): the screen's size in pixels
// (the whole screen stands for the map page).
package com.baidu.baidumaps.common.util;

import android.content.res.Resources;

public final class ScreenUtils {
    private ScreenUtils() {
    }

    public static int getPageHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getPageWidth() {
        return getScreenWidth();
    }
}
