// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.location.impl.LocationProvider (not served): the last
// position the guidance had (as LocationApi gives it).
package com.baidu.navisdk.api.location.impl;

import com.baidu.navisdk.api.common.data.GeoPoint;

public class LocationProvider {
    private static final LocationProvider INSTANCE = new LocationProvider();

    public static LocationProvider getInstance() {
        return INSTANCE;
    }

    public GeoPoint getLastGeoPoint() {
        return LocationApi.getInstance().getLastPoint();
    }
}
