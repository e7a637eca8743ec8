// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.MyLocationConfiguration (not served): how the map shows the
// device's own position.
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
    public enum LocationMode { NORMAL, FOLLOWING, COMPASS }

    public final LocationMode locationMode;
    public final boolean enableDirection;
    public final BitmapDescriptor customMarker;
    public final int accuracyCircleFillColor;
    public final int accuracyCircleStrokeColor;

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
        this(mode, enableDirection, customMarker, 0, 0);
    }

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker, int fill, int stroke) {
        this.locationMode = mode;
        this.enableDirection = enableDirection;
        this.customMarker = customMarker;
        this.accuracyCircleFillColor = fill;
        this.accuracyCircleStrokeColor = stroke;
    }

    public static class Builder {
        private final LocationMode mode;
        private final boolean enableDirection;
        private BitmapDescriptor marker;
        private int fill, stroke;

        public Builder(LocationMode mode, boolean enableDirection) {
            this.mode = mode;
            this.enableDirection = enableDirection;
        }

        public Builder setCustomMarker(BitmapDescriptor m) { marker = m; return this; }
        public Builder setAccuracyCircleFillColor(int c) { fill = c; return this; }
        public Builder setAccuracyCircleStrokeColor(int c) { stroke = c; return this; }
        public Builder setMarkerSize(float s) { return this; }
        public Builder setAnimation(boolean a) { return this; }
        public Builder setMarkerRotation(boolean r) { return this; }

        public MyLocationConfiguration build() {
            return new MyLocationConfiguration(mode, enableDirection, marker, fill, stroke);
        }
    }
}
