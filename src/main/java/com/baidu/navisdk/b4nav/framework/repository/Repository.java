/*
 * Thin key-value store over a DataCenter. put and get delegate to it, with get passing the
 * caller's default to getOrDefault, and clear empties it. dataStore must be assigned before any
 * call.
 */
package com.baidu.navisdk.b4nav.framework.repository;

import android.app.Application;

import com.baidu.navisdk.framework.data.model.DataCenter;

public class Repository {

    public DataCenter dataStore;
    public Application application;


    public void put(String key, Object value) {
        dataStore.put(key, value);
    }

    public <T> T get(String key, T t) {
        return dataStore.getOrDefault(key, t);
    }

    public void clear() {
        dataStore.clear();
    }
}
