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
        /** Indoor details (indoor_area, indoor_park_uid, ...) when the fix is indoors, else null. */
        public android.os.Bundle extraInfo;
        public String floorId;
        public String buildingId;
        public PoiRegion poiRegion;

        LocData copy() {
            LocData d = new LocData();
            d.latitude = latitude;
            d.longitude = longitude;
            d.extraInfo = extraInfo;
            d.floorId = floorId;
            d.buildingId = buildingId;
            d.poiRegion = poiRegion;
            return d;
        }
    }

    /** The POI area the fix lies in (uid, tags, building id). */
    public static final class PoiRegion {
        private final String uid;
        private final String tags;
        private final String bid;

        public PoiRegion(String uid, String tags, String bid) {
            this.uid = uid;
            this.tags = tags;
            this.bid = bid;
        }

        public String getUid() { return uid; }

        public String getTags() { return tags; }

        public String getBid() { return bid; }
    }
}
