/*
 * Process-wide GPS observer registry. Creating the single eager instance builds a GpsThread named
 * "GPS_THREAD" and starts it. The thread is given the same observer map that addObserver and
 * removeObserver change, so registrations made through this class are seen by that thread.
 */
package com.map.sdk.map_lib.subscribe.gps;

import com.map.sdk.map_lib.SDKLog;

import java.util.HashMap;
import java.util.Map;

import unnamed.GpsThread;

/**
 * gps 数据
 *
 */

public class MobileGpsImp {


    private static MobileGpsImp INSTANCE = new MobileGpsImp();
    private Map<String, GpsObserver> mGpsObserverMap = new HashMap<>();
    private GpsThread mMobileGpsCollect;

    /**
     * 初始化 GPS 采集线程
     */
    private MobileGpsImp() {
        if (mMobileGpsCollect == null) {
            mMobileGpsCollect = new GpsThread("GPS_THREAD", mGpsObserverMap);
            SDKLog.sdk_log_e("GPS  初始化完成");
        }
        // start() is called only if the thread is not yet alive.
        if (mMobileGpsCollect != null && !mMobileGpsCollect.isAlive()) {
            mMobileGpsCollect.start();
            SDKLog.sdk_log_e("GPS  线程开启");
        }
    }

    /**
     * 添加 监察者
     */
    public void addObserver(String observerName, GpsObserver gpsObserver) {

        // The first observer under a name is kept. A later add with the same name is ignored until
        // that name is removed.
        mGpsObserverMap.putIfAbsent(observerName, gpsObserver);
    }

    /**
     * 移除 监听者
     */
    public void removeObserver(String key) {
        if (mGpsObserverMap.get(key) != null) {
            mGpsObserverMap.remove(key);
        }
    }

    /**
     * 获取实例
     *
     * @return
     */
    public static MobileGpsImp getInstance() {
        return INSTANCE;
    }
}
