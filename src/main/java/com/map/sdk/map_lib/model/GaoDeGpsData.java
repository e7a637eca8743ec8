package com.map.sdk.map_lib.model;

/**
 * One AMap (高德) fix handed to the SDK: time in ms, position, accuracy, speed, bearing, AMap's
 * location type and its error code as text. The location report carries it beside the Baidu fix.
 */
public class GaoDeGpsData {

    public long timestamp;
    public double longitude;
    public double latitude;
    public float accuracy;
    public float speed;
    public float bearing;
    public int locationType;
    public String errorCode;

    public GaoDeGpsData(long timestamp, double longitude, double latitude, float accuracy, float speed,
                        float bearing, int locationType, String errorCode) {
        this.timestamp = timestamp;
        this.longitude = longitude;
        this.latitude = latitude;
        this.accuracy = accuracy;
        this.speed = speed;
        this.bearing = bearing;
        this.locationType = locationType;
        this.errorCode = errorCode;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public float getSpeed() {
        return speed;
    }

    public float getBearing() {
        return bearing;
    }

    public int getLocationType() {
        return locationType;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
