/*
 * Callback through which GPSManager hands over each valid fix, already converted to map
 * coordinates.
 */
package com.map.sdk.map_lib.function_imp;

import android.location.Location;

public interface GpsLocationListener {
    void onLocationUpdate(Location location);
}
