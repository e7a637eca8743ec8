// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.MyLocationData (not served): the device position the map shows.
package com.baidu.mapapi.map;

public class MyLocationData {
    public final double latitude, longitude;
    public final float direction, speed, accuracy;

    MyLocationData(Builder b) {
        latitude = b.latitude;
        longitude = b.longitude;
        direction = b.direction;
        speed = b.speed;
        accuracy = b.accuracy;
    }

    public static class Builder {
        double latitude, longitude;
        float direction, speed, accuracy;

        public Builder latitude(double v) { latitude = v; return this; }
        public Builder longitude(double v) { longitude = v; return this; }
        public Builder direction(float v) { direction = v; return this; }
        public Builder speed(float v) { speed = v; return this; }
        public Builder accuracy(float v) { accuracy = v; return this; }
        public MyLocationData build() { return new MyLocationData(this); }
    }
}
