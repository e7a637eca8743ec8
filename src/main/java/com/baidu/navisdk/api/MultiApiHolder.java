/*
 * Extends the single-instance holder with a keyed map of extra instances; release first shuts down
 * the cached single instance, then every mapped instance under the map's own lock, and empties the
 * map.
 */
package com.baidu.navisdk.api;

import java.util.HashMap;
import java.util.Map;

/**
 * 多实例持有者
 */

public abstract class MultiApiHolder<Api extends ApiComponent> extends ApiHolder<Api> {
    private final HashMap<String, Api> apis = new HashMap<>();

    @Override
    public void release() {
        super.release();
        synchronized (apis) {
            for (Map.Entry<String, Api> entry : apis.entrySet()) {
                Api api = entry.getValue();
                api.shutdown();
            }
            apis.clear();
        }
    }
}
