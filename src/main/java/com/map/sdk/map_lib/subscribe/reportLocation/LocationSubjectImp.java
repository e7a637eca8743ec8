/*
 * Eager singleton that keeps two named observer registries inherited from NaviLocationManager.
 * innerObserverMap holds InnerLocationObserver instances, and mObserverMap holds LocationObserver
 * instances. Each add uses put, so a second registration under the same name replaces the first.
 * Each remove deletes by key. The private constructor makes getInstance the only way to obtain the
 * instance.
 */
package com.map.sdk.map_lib.subscribe.reportLocation;

import com.map.sdk.map_lib.SDKLog;

import unnamed.InnerLocationObserver;
import unnamed.NaviLocationManager;

public class LocationSubjectImp extends NaviLocationManager {

    private static final LocationSubjectImp LOCATION_MANAGER = new LocationSubjectImp();

    public static LocationSubjectImp getInstance() {
        return LOCATION_MANAGER;
    }

    public void addInnerObserver(String observerName, InnerLocationObserver listener) {
        // The inner and public registries are separate maps, so the same name may appear in both
        // without conflict.
        InnerLocationObserver prev = innerObserverMap.put(observerName, listener);
        if (prev != null) {
            SDKLog.sdk_log_i("观察者添加成功了 （ " + observerName + " )");
        }
    }

    @Override
    public void addObserver(String observerName, LocationObserver listener) {
        // A log line is written only when this put replaced an earlier observer of the same name.
        LocationObserver prev = mObserverMap.put(observerName, listener);
        if (prev != null) {
            SDKLog.sdk_log_i("观察者添加成功了 （ " + observerName + " )");
        }
    }

    public void removeInnerObserver(String key) {
        InnerLocationObserver prev = innerObserverMap.remove(key);
        if (prev != null) {
            SDKLog.sdk_log_i("观察者移除成功 ( " + key + " )");
        }
    }

    @Override
    public void removeObserver(String key) {
        // Removing an absent key changes nothing and writes no log.
        LocationObserver prev = mObserverMap.remove(key);
        if (prev != null) {
            SDKLog.sdk_log_i("观察者移除成功 ( " + key + " )");
        }
    }

    private LocationSubjectImp() {


    }

}
