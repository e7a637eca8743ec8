// Stand-in for the Baidu navigation SDK's log helper (com.baidu.navisdk.util.common.LogUtil): a global switch
// for verbose logging and short forms that write to android.util.Log.
package com.baidu.navisdk.util.common;

import android.util.Log;

public final class LogUtil {
    public static boolean LOGGABLE = false;
    public static final LogModule GPS = LogModule.COMMON;

    private LogUtil() { }

    public static void e(String tag, String msg) { Log.e(tag, String.valueOf(msg)); }
    public static void d(String tag, String msg) { Log.d(tag, String.valueOf(msg)); }
    public static void out(String tag, String msg) { Log.i(tag, String.valueOf(msg)); }
}
