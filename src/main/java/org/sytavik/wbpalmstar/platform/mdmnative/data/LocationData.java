package org.sytavik.wbpalmstar.platform.mdmnative.data;

import java.io.Serializable;

/**
 * One position of the device, as LocationReporter hands it to MDMService (extra "mdmLocationData").
 */
public class LocationData implements Serializable {

    private static final long serialVersionUID = 1L;

    private final double latitude;
    private final double longitude;
    private final String address;

    public LocationData(double latitude, double longitude, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddress() {
        return address;
    }
}
