// Stand-in for the Baidu map engine's native config manager (com.baidu.platform.comjni.util.NAConfigManager):
// the config values live in SharedPreferences named by init(); unset keys give the caller's fallback.
package com.baidu.platform.comjni.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class NAConfigManager {
    private static final NAConfigManager INSTANCE = new NAConfigManager();
    private SharedPreferences prefs;

    public static NAConfigManager getInstance() {
        return INSTANCE;
    }

    public void init(Context ctx, String name) {
        prefs = ctx.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public int getInt(String key, int fallback) {
        return prefs == null ? fallback : prefs.getInt(key, fallback);
    }

    public static boolean getBoolean(String key, boolean fallback) {
        SharedPreferences p = INSTANCE.prefs;
        return p == null ? fallback : p.getBoolean(key, fallback);
    }
}
