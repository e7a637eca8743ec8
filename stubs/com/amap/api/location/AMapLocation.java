/*
 * Stand-in for com.amap.api.location.AMapLocation (AMap location SDK, not served by any registry). As in the SDK
 * it is an android.location.Location; the stand-in client fills it from android.location.LocationManager.
 */
package com.amap.api.location;

import android.location.Location;
import android.location.LocationManager;

public class AMapLocation extends Location {

    public AMapLocation(String provider) {
        super(provider);
    }

    public AMapLocation(Location location) {
        super(location);
    }

    /**
     * Where the fix came from: 1 for the GPS provider, 0 for any other source.
     */
    public int getLocationType() {
        return LocationManager.GPS_PROVIDER.equals(getProvider()) ? 1 : 0;
    }

    /**
     * 0: a fix handed to the listener is always a good one.
     */
    public int getErrorCode() {
        return 0;
    }
}
