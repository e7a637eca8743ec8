package com.map.sdk.map_lib.model;

import com.baidu.mapapi.model.LatLng;

import java.io.Serializable;

/**
 * The map library's own latitude/longitude pair, so that callers need not hold Baidu's LatLng. toString is the
 * key under which SdkFunctionImp stores markers, so two equal points give the same text.
 */
public class MLatLng implements Serializable {
    private double latitude;
    private double longitude;

    public MLatLng() {
    }

    public MLatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public static MLatLng fromLatLng(LatLng latLng) {
        return latLng == null ? null : new MLatLng(latLng.latitude, latLng.longitude);
    }

    public LatLng getLatLng() {
        return new LatLng(latitude, longitude);
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLat() {
        return latitude;
    }

    public double getLng() {
        return longitude;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof MLatLng)) return false;
        MLatLng m = (MLatLng) o;
        return Double.compare(m.latitude, latitude) == 0 && Double.compare(m.longitude, longitude) == 0;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(latitude) * 31 + Double.hashCode(longitude);
    }

    @Override
    public String toString() {
        return "MLatLng{latitude=" + latitude + ", longitude=" + longitude + "}";
    }
}
