/*
 * Lazily created singleton holding RealtimeComputedListener instances keyed by name in a
 * ConcurrentHashMap. Callers register and remove listeners here, and getObserverMap hands out the
 * live map, not a copy. destroy only clears the static reference, so the next getInstance builds a
 * new, empty registry.
 */
package com.map.sdk.map_lib.subscribe.realtime;

import com.map.sdk.map_lib.SDKLog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 实时计算的 监听者  get 类中的方法都是为了改变值的
 *
 */
public class SetRealtimeComputeObserver {

    public Map<String, RealtimeComputedListener> mObserverMap = new ConcurrentHashMap<>();

    private static SetRealtimeComputeObserver INSTANCE;

    public static synchronized SetRealtimeComputeObserver getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new SetRealtimeComputeObserver();
        }
        return INSTANCE;
    }

    private SetRealtimeComputeObserver() {

    }

    /**
     * 添加 监察者
     */
    public void addObserver(String observerName, RealtimeComputedListener listener) {
        // put replaces any listener already stored under this name. The log line is written only
        // when such a listener was replaced.
        RealtimeComputedListener prev = mObserverMap.put(observerName, listener);
        if (prev != null) {
            SDKLog.sdk_log_i("实时计算监听添加成功  " + observerName);
        }
    }

    /**
     * 移除 监听者
     */
    public void removeObserver(String key) {
        // Removing a missing key does nothing and writes no log.
        RealtimeComputedListener prev = mObserverMap.remove(key);
        if (prev != null) {
            SDKLog.sdk_log_i("实时计算监听移除成功 " + key);
        }
    }

    public synchronized void destroy() {
        INSTANCE = null;
    }

    /**
     * Returns the live map, so changes made through add and remove are visible to holders of it.
     */
    public Map<String, RealtimeComputedListener> getObserverMap() {
        return mObserverMap;
    }
}
