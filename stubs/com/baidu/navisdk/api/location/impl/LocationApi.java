// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.location.impl.LocationApi (not served): the last
// position the guidance had (the app's last one handed to the map manager).
package com.baidu.navisdk.api.location.impl;

import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.baidu.navisdk.adapter.struct.BNLocationData;
import com.baidu.navisdk.api.common.data.GeoPoint;

public class LocationApi {
    private static final LocationApi INSTANCE = new LocationApi();

    public static LocationApi getInstance() {
        return INSTANCE;
    }

    public GeoPoint getLastPoint() {
        BNLocationData d = BaiduNaviManagerFactory.getMapManager().getMyLocationData();
        return d == null ? null : new GeoPoint((int) Math.round(d.longitude * 100000), (int) Math.round(d.latitude * 100000));
    }
}
