// Stand-in for the Baidu map SDK's com.baidu.platform.comapi.util.MLog (not served): debug log through android.util.Log.
package com.baidu.platform.comapi.util;

import android.util.Log;

public final class MLog {
    private MLog() { }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
