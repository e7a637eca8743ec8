// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.location.core.LocationCenter (not served): the SDK's
// location sources; the GPS source keeps the fixes the host gives it and answers the last one within an age.
package com.baidu.navisdk.api.location.core;

import android.os.SystemClock;

import com.baidu.navisdk.model.datastruct.LocData;

public final class LocationCenter {
    private static final LocationCenter INSTANCE = new LocationCenter();
    private final GpsLocationSource gps = new GpsLocationSource();

    public static LocationCenter getInstance() {
        return INSTANCE;
    }

    public GpsLocationSource getGpsLocationSource() {
        return gps;
    }

    public static final class GpsLocationSource {
        private volatile LocData last;
        private volatile long lastAt;

        public void onLocation(LocData fix) {
            last = fix;
            lastAt = SystemClock.elapsedRealtime();
        }

        /** The last fix if it is at most maxAgeMs old; null otherwise. */
        public LocData getLastLocation(int type, long maxAgeMs) {
            LocData fix = last;
            if (fix == null || SystemClock.elapsedRealtime() - lastAt > maxAgeMs) return null;
            return fix;
        }
    }
}
