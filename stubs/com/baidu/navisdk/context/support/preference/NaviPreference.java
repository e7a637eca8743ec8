// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.context.support.preference.NaviPreference (not served):
// the guidance page's stored preferences, kept in memory.
package com.baidu.navisdk.context.support.preference;

import java.util.HashMap;
import java.util.Map;

public class NaviPreference {
    private final Map<String, Object> values = new HashMap<>();

    public synchronized boolean getBoolean(String key, boolean defaultValue) {
        Object v = values.get(key);
        return v instanceof Boolean ? (Boolean) v : defaultValue;
    }

    public synchronized void putBoolean(String key, boolean value) {
        values.put(key, value);
    }

    public synchronized int getInt(String key) {
        Object v = values.get(key);
        return v instanceof Integer ? (Integer) v : 0;
    }

    public synchronized void putInt(String key, int value) {
        values.put(key, value);
    }

    public synchronized void increment(String key) {
        putInt(key, getInt(key) + 1);
    }
}
