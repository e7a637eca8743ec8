// Stand-in for the Baidu navigation SDK's log module switch (com.baidu.navisdk.util.common.LogModule): one
// instance per SDK area; messages go to android.util.Log, the verbose checks follow LogUtil.LOGGABLE.
package com.baidu.navisdk.util.common;

import android.util.Log;

public final class LogModule {
    public static final LogModule ACE = new LogModule("ACE");
    public static final LogModule AOI = new LogModule("AOI");
    public static final LogModule ASR = new LogModule("ASR");
    public static final LogModule B4NAV = new LogModule("B4NAV");
    public static final LogModule COMMON = new LogModule("COMMON");
    public static final LogModule CRUISE = new LogModule("CRUISE");
    public static final LogModule FAVORITE = new LogModule("FAVORITE");
    public static final LogModule F_BASE = new LogModule("F_BASE");
    public static final LogModule HTTP_CENTER = new LogModule("HTTP_CENTER");
    public static final LogModule OPEN_SDK = new LogModule("OPEN_SDK");
    public static final LogModule PERFORMANCE = new LogModule("PERFORMANCE");
    public static final LogModule PRO_NAV = new LogModule("PRO_NAV");
    public static final LogModule ROUTE_GUIDE = new LogModule("ROUTE_GUIDE");
    public static final LogModule ROUTE_PLAN = new LogModule("ROUTE_PLAN");
    public static final LogModule ROUTE_RESULT = new LogModule("ROUTE_RESULT");
    public static final LogModule TRAFFIC_LIGHT_CRUISE = new LogModule("TRAFFIC_LIGHT_CRUISE");

    private final String name;

    private LogModule(String name) { this.name = name; }

    public String getName() { return name; }

    private static String text(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object p : parts) { if (sb.length() > 0) sb.append(' '); sb.append(p); }
        return sb.toString();
    }

    // level checks
    public boolean isEnabled() { return LogUtil.LOGGABLE; }
    public boolean isEnable() { return LogUtil.LOGGABLE; }
    public boolean isLoggable() { return LogUtil.LOGGABLE; }
    public boolean isOpen() { return LogUtil.LOGGABLE; }
    public boolean isAvailable() { return LogUtil.LOGGABLE; }
    public boolean isLogEnabled() { return LogUtil.LOGGABLE; }
    public boolean isDebug() { return LogUtil.LOGGABLE; }
    public boolean isDebugMode() { return LogUtil.LOGGABLE; }
    public boolean isDebugEnabled() { return LogUtil.LOGGABLE; }
    public boolean isInfoEnabled() { return LogUtil.LOGGABLE; }
    public boolean isWarnEnabled() { return LogUtil.LOGGABLE; }
    public boolean isErrorEnabled() { return LogUtil.LOGGABLE; }
    public boolean isErrorLoggable() { return LogUtil.LOGGABLE; }
    public boolean c() { return LogUtil.LOGGABLE; }
    public boolean f() { return LogUtil.LOGGABLE; }
    public boolean g() { return LogUtil.LOGGABLE; }

    // messages
    public void e(String msg) { e("", msg); }

    public void e(String tag, Object msg) { Log.e(name + "/" + tag, String.valueOf(msg)); }
    public void error(String tag, Object msg) { Log.e(name + "/" + tag, String.valueOf(msg)); }
    public void error(String msg) { Log.e(name, msg); }
    public void warn(String tag, Object msg) { Log.w(name + "/" + tag, String.valueOf(msg)); }
    public void info(String tag, Object msg) { Log.i(name + "/" + tag, String.valueOf(msg)); }
    public void logInfo(String tag, Object msg) { Log.i(name + "/" + tag, String.valueOf(msg)); }
    public void debug(String tag, Object msg) { Log.d(name + "/" + tag, String.valueOf(msg)); }
    public void logDebug(String tag, Object msg) { Log.d(name + "/" + tag, String.valueOf(msg)); }
    public void log(String tag, Object msg) { Log.d(name + "/" + tag, String.valueOf(msg)); }
    public void print(String tag, Object msg) { Log.d(name + "/" + tag, String.valueOf(msg)); }
    public void printLog(String tag, Object msg) { Log.d(name + "/" + tag, String.valueOf(msg)); }
    public void logMessage(String msg) { Log.d(name, msg); }
    public void log(String msg) { Log.d(name, msg); }
    public void print(String msg) { Log.d(name, msg); }
    public void a(String tag, Object msg) { Log.d(name + "/" + tag, String.valueOf(msg)); }
    public void c(String tag, Object msg) { Log.d(name + "/" + tag, String.valueOf(msg)); }
    public void dump(String tag, String what, Object... values) { Log.d(name + "/" + tag, what + ": " + text(values)); }
    public boolean isTraceEnabled() { return LogUtil.LOGGABLE; }
    public void logLifecycle(String msg) { Log.d(name, msg); }
    public void printCallStack() { Log.d(name, Log.getStackTraceString(new Throwable("call stack"))); }
}
