// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.util.logic.LocationUtil (not served): the current
// position (the last one the guidance had).
package com.baidu.navisdk.util.logic;

import com.baidu.navisdk.api.common.data.GeoPoint;
import com.baidu.navisdk.api.location.impl.LocationApi;

public final class LocationUtil {
    private LocationUtil() {
    }

    public static GeoPoint getCurrentPoint() {
        return LocationApi.getInstance().getLastPoint();
    }
}
