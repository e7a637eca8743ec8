// Stand-in for the Baidu map engine's initializer (com.baidu.platform.comapi.JNIInitializer): keeps the
// application context the engine was started with.
package com.baidu.platform.comapi;

import android.content.Context;

public final class JNIInitializer {
    private static volatile Context cachedContext;

    private JNIInitializer() { }

    public static void setContext(Context context) {
        cachedContext = context == null ? null : context.getApplicationContext();
    }

    public static Context getCachedContext() {
        return cachedContext;
    }
}
