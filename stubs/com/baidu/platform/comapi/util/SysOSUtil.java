// Stand-in for the Baidu map SDK's com.baidu.platform.comapi.util.SysOSUtil (not served): the screen size.
package com.baidu.platform.comapi.util;

import android.util.DisplayMetrics;

import com.blankj.utilcode.util.Utils;

public class SysOSUtil {
    private static final SysOSUtil INSTANCE = new SysOSUtil();

    public static SysOSUtil getInstance() {
        return INSTANCE;
    }

    private DisplayMetrics metrics() {
        return Utils.getApp().getResources().getDisplayMetrics();
    }

    public int getScreenWidth() {
        return metrics().widthPixels;
    }

    public int getScreenHeight() {
        return metrics().heightPixels;
    }
}
