package com.melvavio.nbport.map;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The device's geocoder for the map tests: every point lies in 宁波市北仑区, and a name search finds the places listed
 * in {@link #PLACES} whose name the query contains after its city. (Robolectric's own ShadowGeocoder keeps its answers
 * per instance, which a test cannot reach inside the app.)
 */
@Implements(Geocoder.class)
public class ShadowGazetteer {

    static final List<Address> PLACES = new ArrayList<>();

    static {
        PLACES.add(place("北仑码头", 29.9105, 121.8524));
    }

    static Address place(String name, double lat, double lng) {
        Address a = new Address(Locale.CHINA);
        a.setFeatureName(name);
        a.setAddressLine(0, "浙江省宁波市北仑区" + name);
        a.setAdminArea("浙江省");
        a.setLocality("宁波市");
        a.setLatitude(lat);
        a.setLongitude(lng);
        return a;
    }

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        Address a = place("", latitude, longitude);
        a.setSubLocality("北仑区");
        a.setThoroughfare("明州路");
        List<Address> list = new ArrayList<>();
        list.add(a);
        return list;
    }

    @Implementation
    protected void getFromLocationName(String name, int maxResults, Geocoder.GeocodeListener listener) {
        List<Address> found = new ArrayList<>();
        for (Address a : PLACES) {
            if (name.contains(a.getFeatureName()) && found.size() < maxResults) {
                found.add(a);
            }
        }
        listener.onGeocode(found);
    }

}
