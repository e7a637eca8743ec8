// Stand-in for xUtils' com.lidroid.xutils.util.LogUtils (not served): one-argument log calls, tagged with the
// calling class as xUtils does, handed on to android.util.Log.
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {
    public static boolean allowD = true;
    public static boolean allowE = true;
    public static boolean allowI = true;

    private static String tag() {
        StackTraceElement[] st = Thread.currentThread().getStackTrace();
        StackTraceElement caller = st.length > 3 ? st[3] : st[st.length - 1];
        String cls = caller.getClassName();
        cls = cls.substring(cls.lastIndexOf('.') + 1);
        return cls + "." + caller.getMethodName() + "(L:" + caller.getLineNumber() + ")";
    }

    public static void d(String content) {
        if (allowD) Log.d(tag(), String.valueOf(content));
    }

    public static void e(String content) {
        if (allowE) Log.e(tag(), String.valueOf(content));
    }

    public static void i(String content) {
        if (allowI) Log.i(tag(), String.valueOf(content));
    }
}
