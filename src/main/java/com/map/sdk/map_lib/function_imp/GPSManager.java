package com.map.sdk.map_lib.function_imp;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.map.sdk.map_lib.utils.MapUtils;

/**
 * Process-wide singleton holding one context and one listener at a time; location callbacks and
 * the watchdog both run on the main looper.
 */
public class GPSManager {
    public static final GPSManager instance = new GPSManager();
    public Context context;
    public GpsLocationListener listener;
    public boolean running = false;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Runnable pollTask;
    public long lastLocationTime = 0;

    public final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            if (MapUtils.isValidCoordinate(latitude, longitude)) {
                // Only valid fixes refresh this timestamp, so after the first one a run of invalid
                // fixes looks like silence to the watchdog and triggers a restart.
                lastLocationTime = System.currentTimeMillis();
                // Convert the raw GPS coordinate to the map's coordinate system
                LatLng latLng = new CoordinateConverter().from(CoordinateConverter.CoordType.GPS).coord(new LatLng(location.getLatitude(), location.getLongitude())).convert();
                // The Location object is modified in place, so the listener receives map
                // coordinates rather than raw GPS ones.
                location.setLatitude(latLng.latitude);
                location.setLongitude(latLng.longitude);
                if (listener != null) {
                    listener.onLocationUpdate(location);
                }
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            if (status == LocationProvider.OUT_OF_SERVICE) {
                restartLocationUpdates(context);
            }
        }

        @Override
        public void onProviderEnabled(String provider) {
            startLocationUpdates(context);
        }

        @Override
        public void onProviderDisabled(String provider) {
            restartLocationUpdates(context);
        }
    };

    public static GPSManager getInstance() {
        return instance;
    }

    public void start(Context context, GpsLocationListener listener) {
        // A repeated start while running keeps the first context and listener; the new ones are
        // ignored.
        if (running) {
            return;
        }
        this.context = context;
        this.listener = listener;
        lastLocationTime = 0;
        startLocationUpdates(context);
        schedulePolling();
        running = true;
    }

    public void stop() {
        // Does nothing if start was never called.
        if (context != null) {
            LocationManager locationManager = getLocationManager(context);
            locationManager.removeUpdates(locationListener);
            if (pollTask != null) {
                handler.removeCallbacks(pollTask);
            }
            running = false;
            this.context = null;
            this.listener = null;
        }
    }

    public final void startLocationUpdates(Context context) {
        // A permission failure is only logged; start still marks the manager running and schedules
        // polling.
        try {
            LocationManager locationManager = getLocationManager(context);
            // Request location updates from the GPS provider
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                    1000, // Minimum time interval between updates (milliseconds)
                    0,    // Minimum distance change for updates (meters)
                    locationListener);
        } catch (SecurityException e) {
            // Thrown when location permissions are denied
            Log.e("GPSManager", "Location permission denied: " + e.getMessage());
        }
    }

    public final void restartLocationUpdates(Context context) {
        LocationManager locationManager = getLocationManager(context);
        // Drops the current registration before requesting again.
        locationManager.removeUpdates(locationListener);
        startLocationUpdates(context);
    }

    public final LocationManager getLocationManager(Context context) {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public final void schedulePolling() {
        pollTask = new Runnable() {
            @Override
            public void run() {
                long currentTime = System.currentTimeMillis();
                // The 5000 ms threshold is five times the 1000 ms update interval. Until this
                // start's first valid fix (lastLocationTime 0) nothing is restarted, so a first
                // fix that takes longer is not cut off.
                if (lastLocationTime != 0 && currentTime - lastLocationTime > 5000) { // 5 seconds without update
                    restartLocationUpdates(context);
                }
                // Reposts itself, so checks continue every 5 s until stop removes the task.
                handler.postDelayed(this, 5000);
            }
        };
        handler.postDelayed(pollTask, 5000);
    }
}
