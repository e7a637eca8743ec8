// Stand-in for the Baidu navigation SDK's crash reporter (com.baidu.navisdk.crash.CrashReporter): no upload
// here; a reported crash is written to the log.
package com.baidu.navisdk.crash;

import android.util.Log;

public final class CrashReporter {
    private static final CrashReporter INSTANCE = new CrashReporter();

    private CrashReporter() { }

    public static CrashReporter getInstance() {
        return INSTANCE;
    }

    public void reportCrash(Thread thread, Throwable e) {
        Log.e("BNCrashReporter", "crash on " + (thread == null ? "?" : thread.getName()), e);
    }
}
