// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.util.logic.NaviLocationManager (not served): the
// navigation's last location.
package com.baidu.navisdk.util.logic;

import com.baidu.navisdk.api.common.data.GeoPoint;

public final class NaviLocationManager {
    private NaviLocationManager() {
    }

    public static GeoPoint getLastLocation() {
        return LocationUtil.getCurrentPoint();
    }
}
