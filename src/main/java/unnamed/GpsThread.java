/*
 * Runs its own Looper, checks location permission, and registers a listener for network-provider
 * location updates on that Looper. The listener reverse-geocodes each fix and passes the
 * coordinates and addresses to every non-null observer. Provider and status changes are passed on
 * the same way. Observers live in a static map that all instances and listeners share, so run must
 * execute before any updates arrive.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.map.sdk.map_lib.MapInit;
import com.map.sdk.map_lib.SDKLog;
import com.map.sdk.map_lib.subscribe.gps.GpsObserver;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class GpsThread extends Thread {
    /**
     * Static and replaced by each constructor call, so every listener reads the map passed to the
     * most recently constructed GpsThread.
     */
    public static Map<String, GpsObserver> observers;
    /**
     * Created in run only if not already set; its handleMessage ignores every message.
     */
    public Handler handler;
    public LocationManager locationManager;

    /**
     * Registered from run on this thread, so its callbacks are delivered on this thread's Looper.
     */
    public static class GpsLocationListener implements LocationListener {
        public GpsLocationListener() {
        }

        @Override
        public void onLocationChanged(Location location) {
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            // A new Geocoder is built for every fix, using the SDK's stored Context.
            Geocoder geocoder = new Geocoder(MapInit.getInstance().getContext());
            SDKLog.sdk_log_i(Thread.currentThread().getName() + " 正在采集数据.");
            try {
                // Asks for at most one address, so observers get a list of zero or one entries. An
                // exception here or from any notifyDataChange sends onError to every observer, so
                // observers notified earlier in the loop may receive both a data change and an
                // error for the same fix.
                List<Address> list = geocoder.getFromLocation(latitude, longitude, 1);
                for (Map.Entry entry : (Set<Map.Entry>) getObservers().entrySet()) {
                    if (entry.getValue() != null) {
                        ((GpsObserver) entry.getValue()).notifyDataChange(latitude, longitude, list);
                    }
                }
            } catch (Exception e) {
                for (Map.Entry entry2 : (Set<Map.Entry>) getObservers().entrySet()) {
                    if (entry2.getValue() != null) {
                        ((GpsObserver) entry2.getValue()).onError(e.toString());
                    }
                }
            }
        }

        @Override
        public void onProviderDisabled(String provider) {
            for (Map.Entry entry : (Set<Map.Entry>) getObservers().entrySet()) {
                if (entry.getValue() != null) {
                    ((GpsObserver) entry.getValue()).onProviderDisabled(provider);
                }
            }
        }

        @Override
        public void onProviderEnabled(String provider) {
            for (Map.Entry entry : (Set<Map.Entry>) getObservers().entrySet()) {
                if (entry.getValue() != null) {
                    ((GpsObserver) entry.getValue()).onProviderEnabled(provider);
                }
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            for (Map.Entry entry : (Set<Map.Entry>) getObservers().entrySet()) {
                if (entry.getValue() != null) {
                    ((GpsObserver) entry.getValue()).onStatusChanged(provider, status, extras);
                }
            }
        }
    }

    /**
     * Overwrites the shared static map, which affects listeners of earlier instances too.
     */
    public GpsThread(String name, Map<String, GpsObserver> map) {
        super(name);
        observers = map;
    }

    public final void initLocation() {
        SDKLog.sdk_log_e("GPS 系统初始化开始，校验是否已经有权限。");
        this.locationManager = (LocationManager) MapInit.getInstance().getContext().getSystemService(Context.LOCATION_SERVICE);
        // Proceeds if either fine or coarse location is granted. Only when both permissions are
        // denied are the observers dropped and no updates requested.
        if (PermissionChecker2.checkSelfPermission(MapInit.getInstance().getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && PermissionChecker2.checkSelfPermission(MapInit.getInstance().getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            SDKLog.sdk_log_e("GPS 系统初始化开始，权限校验不通过，请检查用户是否已经赋予了定位权限。");
            Iterator<Map.Entry<String, GpsObserver>> it = observers.entrySet().iterator();
            while (it.hasNext()) {
                observers.remove(it.next().getKey());
            }
            return;
        }
        SDKLog.sdk_log_e("GPS 系统初始化成功，可以正常上报数据");
        // Zero minimum time and distance ask for every fix the network provider reports. Without
        // an explicit Looper, callbacks go to the calling thread's Looper, which run prepared.
        this.locationManager.requestLocationUpdates("network", 0L, 0.0f, new GpsLocationListener());
    }

    /**
     * Returns the raw shared map that the listener loops iterate.
     */
    public static Map getObservers() {
        return observers;
    }

    @Override
    public void run() {
        // Must come before initLocation, because requestLocationUpdates without a Looper argument
        // needs one on the calling thread.
        Looper.prepare();
        initLocation();
        if (this.handler == null) {
            Looper looper = Looper.myLooper();
            Objects.requireNonNull(looper);
            this.handler = new Handler(looper) {
                @Override
                public void handleMessage(Message message) {
                }
            };
        }
        // Blocks here until the Looper quits, keeping the thread alive to receive location
        // callbacks.
        Looper.loop();
    }
}
