/*
 * Registers and removes route-plan observers by string key in the inherited mObserverMap, through
 * one instance created when the class loads.
 */
package com.map.sdk.map_lib.subscribe.routePlan;

import com.map.sdk.map_lib.SDKLog;

public class RoutePlanSubjectImp extends RoutePlanManager2 {

    private static RoutePlanSubjectImp instance;


    private RoutePlanSubjectImp() {

    }

    public static RoutePlanSubjectImp getInstance() {
        return instance;
    }

    static{
        instance = new RoutePlanSubjectImp();
    }


    @Override
    public void addObserver(String key, RoutePlanObserver routeObserver) {
        // The log line is written only when put returns a non-null value, so a key seen for the
        // first time logs nothing.
        RoutePlanObserver use = mObserverMap.put(key, routeObserver);
        if (use != null) {
            SDKLog.sdk_log_i("观察者添加成功了 （ " + key + " )");
        }
    }


    @Override
    public void removeObserver(String observerName) {
        // Logs only when remove returned an observer for that name.
        RoutePlanObserver routeObserver = mObserverMap.remove(observerName);
        if (routeObserver != null) {
            SDKLog.sdk_log_i("观察者移除成功 ( " + observerName + " )");
        }
    }


}
