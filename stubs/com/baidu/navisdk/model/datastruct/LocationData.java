// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.model.datastruct.LocationData (not served): one
// located place (degrees).
package com.baidu.navisdk.model.datastruct;

import com.baidu.navisdk.api.common.data.GeoPoint;

public class LocationData {
    public double latitude;
    public double longitude;

    /** The place as a map point in 1e-5 degree units. */
    public GeoPoint toGeoPoint() {
        return new GeoPoint((int) Math.round(longitude * 1e5), (int) Math.round(latitude * 1e5));
    }
}
