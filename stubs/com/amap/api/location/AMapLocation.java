/*
 * Stand-in for com.amap.api.location.AMapLocation (AMap location SDK, not served by any registry). As in the SDK
 * it is an android.location.Location; the stand-in client fills it from android.location.LocationManager.
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    public AMapLocation(String provider) {
        super(provider);
    }

    public AMapLocation(Location location) {
        super(location);
    }
}
