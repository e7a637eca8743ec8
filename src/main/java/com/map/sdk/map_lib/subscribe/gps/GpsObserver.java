package com.map.sdk.map_lib.subscribe.gps;

import android.location.Address;
import android.os.Bundle;

import java.util.List;

/**
 * Receives GPS updates. Observers are registered by name in MobileGpsImp, whose observer map is
 * handed to the GPS thread. onStatusChanged keeps the Android LocationListener signature.
 */
public interface GpsObserver {

    /**
     * 坐标发生变化
     *
     * @param longitude     经度
     * @param latitude      纬度
     * @param addressModels 地址
     */
    void notifyDataChange(double longitude, double latitude, List<Address> addressModels);

    /**
     * 定位状态改变
     *
     * @param provider 定位类型
     */
    void onStatusChanged(String provider, int status, Bundle extras);

    /**
     * 定位提供者开启
     */
    void onProviderEnabled(String provider);


    /**
     * 定位提供者关闭
     */
    void onProviderDisabled(String provider);

    /**
     * Error
     *
     * @param error 报错信息
     */
    void onError(String error);

}
