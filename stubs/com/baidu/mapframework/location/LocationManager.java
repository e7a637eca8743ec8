// Stand-in for the Baidu map app's location centre (com.baidu.mapframework.location.LocationManager): keeps the
// last location the host hands it (no Baidu location engine here); unset, it is (0, 0) and not valid.
package com.baidu.mapframework.location;

public final class LocationManager {
    private static final LocationManager INSTANCE = new LocationManager();
    private volatile LocData current;

    public static LocationManager getInstance() {
        return INSTANCE;
    }

    public void setCurLocation(double latitude, double longitude) {
        LocData d = new LocData();
        d.latitude = latitude;
        d.longitude = longitude;
        current = d;
    }

    public boolean isLocationValid() {
        return current != null;
    }

    /** The same place in any coordinate type: no coordinate conversion here. */
    public LocData getCurLocation(LocationChangeListener.CoordType type) {
        LocData d = current;
        return d != null ? d.copy() : new LocData();
    }

    public static final class LocData {
        public double latitude;
        public double longitude;

        LocData copy() {
            LocData d = new LocData();
            d.latitude = latitude;
            d.longitude = longitude;
            return d;
        }
    }
}
