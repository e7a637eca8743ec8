// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.location.core.LocationProvider (not served): the
// current location under the core package's name; it hands on to com.baidu.navisdk.api.location.LocationProvider.
package com.baidu.navisdk.api.location.core;

import com.baidu.navisdk.model.datastruct.LocationData;

public final class LocationProvider {
    private static final LocationProvider INSTANCE = new LocationProvider();

    private LocationProvider() { }

    public static LocationProvider getInstance() {
        return INSTANCE;
    }

    /** The current location, or null while none is known. */
    public LocationData getCurLocation() {
        return com.baidu.navisdk.api.location.LocationProvider.getApi().getCurLocation();
    }
}
