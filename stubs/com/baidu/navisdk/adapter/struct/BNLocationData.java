// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.adapter.struct.BNLocationData (not served): a position
// the app hands to the navigation map (its speed in km/h, as BDLocation gives it).
package com.baidu.navisdk.adapter.struct;

public class BNLocationData {
    public final double latitude, longitude;
    public final float direction, accuracy, speed;
    public final int altitude;
    public final long time;

    BNLocationData(Builder b) {
        latitude = b.latitude;
        longitude = b.longitude;
        direction = b.direction;
        accuracy = b.accuracy;
        speed = b.speed;
        altitude = b.altitude;
        time = b.time;
    }

    public static class Builder {
        double latitude, longitude;
        float direction, accuracy, speed;
        int altitude;
        long time;

        public Builder latitude(double v) { latitude = v; return this; }
        public Builder longitude(double v) { longitude = v; return this; }
        public Builder direction(float v) { direction = v; return this; }
        public Builder accuracy(float v) { accuracy = v; return this; }
        public Builder speed(float v) { speed = v; return this; }
        public Builder altitude(int v) { altitude = v; return this; }
        public Builder time(long v) { time = v; return this; }
        public BNLocationData build() { return new BNLocationData(this); }
    }
}
