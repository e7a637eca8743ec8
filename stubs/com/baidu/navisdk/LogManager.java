// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.LogManager (not served): debug log through android.util.Log.
package com.baidu.navisdk;

import android.util.Log;

public final class LogManager {
    private static final LogManager INSTANCE = new LogManager();

    public static LogManager getInstance() {
        return INSTANCE;
    }

    public void debug(String msg) {
        Log.d("BNSDK", msg);
    }
}
