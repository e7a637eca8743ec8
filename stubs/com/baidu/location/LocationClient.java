// Stand-in for the Baidu location SDK's com.baidu.location.LocationClient (not served): hands on to
// android.location.LocationManager, so a location set on this machine (or a test's shadow) reaches the listeners
// as a BDLocation. Device_Sensors mode asks the GPS provider, the other modes the network provider (falling back to
// GPS where there is no network provider). With setIsNeedAddress(true) each fix gets its province, city, district
// and street from android.location.Geocoder (reverse geocoding), as the Baidu SDK fills them.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocationClient {
    private static boolean agreePrivacy;
    private final Context context;
    private LocationClientOption option = new LocationClientOption();
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private boolean started;
    private final LocationListener androidListener = this::deliver;

    public LocationClient(Context context) throws Exception {
        if (!agreePrivacy) throw new Exception("请先调用 LocationClient.setAgreePrivacy(true)");
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static void setAgreePrivacy(boolean agree) {
        agreePrivacy = agree;
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) this.option = option;
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public void registerLocationListener(BDLocationListener l) {
        if (l != null && !listeners.contains(l)) listeners.add(l);
    }

    public void unRegisterLocationListener(BDLocationListener l) {
        listeners.remove(l);
    }

    public boolean isStarted() {
        return started;
    }

    private String provider(LocationManager lm) {
        if (option.mode != LocationClientOption.LocationMode.Device_Sensors
                && lm.getAllProviders().contains(LocationManager.NETWORK_PROVIDER)) {
            return LocationManager.NETWORK_PROVIDER;
        }
        return LocationManager.GPS_PROVIDER;
    }

    @SuppressWarnings("MissingPermission")
    public void start() {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) return;
        try {
            String p = provider(lm);
            lm.requestLocationUpdates(p, Math.max(option.scanSpan, 0), 0f, androidListener, Looper.getMainLooper());
            started = true;
            Location last = lm.getLastKnownLocation(p);
            if (last != null) deliver(last);
        } catch (SecurityException | IllegalArgumentException e) {
            for (BDLocationListener l : new ArrayList<>(listeners)) {
                if (l instanceof BDAbstractLocationListener) ((BDAbstractLocationListener) l).onLocDiagnosticMessage(BDLocation.TypeNone, 1, String.valueOf(e.getMessage()));
            }
        }
    }

    public void stop() {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm != null) lm.removeUpdates(androidListener);
        started = false;
    }

    /**
     * The stand-in uses no assistant (network-aided) positioning, so there is nothing to switch off.
     */
    public void disableAssistantLocation() {
    }

    public void restart() {
        stop();
        start();
    }

    private void deliver(Location location) {
        BDLocation bd = new BDLocation(location);
        bd.setCoorType(option.coorType);
        if (option.needAddress && Geocoder.isPresent()) {
            try {
                List<Address> found = new Geocoder(context, Locale.CHINA).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    Address a = found.get(0);
                    bd.setProvince(a.getAdminArea());
                    bd.setCity(a.getLocality());
                    bd.setDistrict(a.getSubLocality());
                    bd.setStreet(a.getThoroughfare());
                }
            } catch (IOException | IllegalArgumentException e) {
                // No address for this fix; the coordinates are still delivered.
            }
        }
        for (BDLocationListener l : new ArrayList<>(listeners)) l.onReceiveLocation(bd);
    }
}
