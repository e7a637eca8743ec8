// Stand-in for the Baidu navigation SDK's key/value store (com.baidu.navisdk.api.preferences): one named
// android SharedPreferences file of the app.
package com.baidu.navisdk.api.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

public final class BNPrefs {
    private final String name;

    BNPrefs(String name) {
        this.name = name;
    }

    private SharedPreferences sp() {
        return Utils.getApp().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public boolean contains(String key) { return sp().contains(key); }
    public boolean getBoolean(String key, boolean def) { return sp().getBoolean(key, def); }
    public void putBoolean(String key, boolean value) { sp().edit().putBoolean(key, value).apply(); }
    public int getInt(String key, int def) { return sp().getInt(key, def); }
    public void putInt(String key, int value) { sp().edit().putInt(key, value).apply(); }
    public long getLong(String key, long def) { return sp().getLong(key, def); }
    public void putLong(String key, long value) { sp().edit().putLong(key, value).apply(); }
    public String getString(String key, String def) { return sp().getString(key, def); }
    public void putString(String key, String value) { sp().edit().putString(key, value).apply(); }
}
