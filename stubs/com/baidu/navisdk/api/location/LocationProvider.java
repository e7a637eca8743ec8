// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.location.LocationProvider (not served): the current
// location as the navigation SDK sees it; there is no location engine here, so it hands on to the map's location
// centre (com.baidu.mapframework.location.LocationManager), which keeps the last location the host gave it.
package com.baidu.navisdk.api.location;

import com.baidu.mapframework.location.LocationManager;
import com.baidu.navisdk.model.datastruct.LocationData;

public final class LocationProvider {
    public static final Companion Companion = new Companion();
    private static final LocationProvider INSTANCE = new LocationProvider();

    private LocationProvider() { }

    /** The current location, or null while none is known. */
    public LocationData getCurLocation() {
        LocationManager manager = LocationManager.getInstance();
        if (!manager.isLocationValid()) return null;
        LocationManager.LocData d = manager.getCurLocation(null);
        LocationData data = new LocationData();
        data.latitude = d.latitude;
        data.longitude = d.longitude;
        return data;
    }

    /** The provider under the name the guidance services use. */
    public static LocationProvider getApi() {
        return INSTANCE;
    }

    private final java.util.List<com.baidu.navisdk.api.location.interfaces.GpsLocationListener> listeners =
            new java.util.concurrent.CopyOnWriteArrayList<>();

    public void addLocationListener(com.baidu.navisdk.api.location.interfaces.GpsLocationListener l) {
        if (l != null && !listeners.contains(l)) listeners.add(l);
    }

    public void removeLocationListener(com.baidu.navisdk.api.location.interfaces.GpsLocationListener l) {
        listeners.remove(l);
    }

    /** Host side (the stand-in engine): a new position. */
    public void notifyLocation(LocationData data) {
        for (com.baidu.navisdk.api.location.interfaces.GpsLocationListener l : listeners) l.onLocationChange(data);
    }

    public static final class Companion {
        private Companion() { }

        public LocationProvider getInstance() {
            return INSTANCE;
        }
    }
}
