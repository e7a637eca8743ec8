// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.util.common.ScreenUtil (not served): screen sizes,
// read from the activity's window and the system's resources.
package com.baidu.navisdk.util.common;

import android.app.Activity;
import android.content.res.Resources;

public class ScreenUtil {
    private static final ScreenUtil INSTANCE = new ScreenUtil();

    public static ScreenUtil getInstance() {
        return INSTANCE;
    }

    public int getStatusBarHeight(Activity activity) {
        Resources res = activity != null ? activity.getResources() : Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** dp to pixels with the system display density. */
    public int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public int dip2px(int dp) {
        return dip2px((float) dp);
    }

    public int getHeightPixels() {
        return android.content.res.Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public int getWidthPixels() {
        return android.content.res.Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public int getNaviBarHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
