// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.module.cloudconfig.CloudConfigManager (not served):
// switches and values that Baidu's server pushes to the SDK; nothing is fetched here, so each read gives what the
// host set, else the caller's default.
package com.baidu.navisdk.module.cloudconfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CloudConfigManager {
    private static final CloudConfigManager INSTANCE = new CloudConfigManager();
    private final Map<String, Object> values = new ConcurrentHashMap<>();

    public static CloudConfigManager getInstance() {
        return INSTANCE;
    }

    public void put(String key, Object value) {
        values.put(key, value);
    }

    public boolean getBoolean(String key, boolean def) {
        Object v = values.get(key);
        return v instanceof Boolean ? (Boolean) v : def;
    }

    public int getInt(String key, int def) {
        Object v = values.get(key);
        return v instanceof Integer ? (Integer) v : def;
    }

    public String getString(String key, String def) {
        Object v = values.get(key);
        return v instanceof String ? (String) v : def;
    }
}
