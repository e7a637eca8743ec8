// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.MapStatus (not served): where the map looks (centre, zoom
// level 4-21, rotation, overlook).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatus {
    public final LatLng target;
    public final float zoom;
    public final float rotate;
    public final float overlook;

    MapStatus(LatLng target, float zoom, float rotate, float overlook) {
        this.target = target;
        this.zoom = zoom;
        this.rotate = rotate;
        this.overlook = overlook;
    }

    public static final class Builder {
        private LatLng target;
        private float zoom = 15f;
        private float rotate;
        private float overlook;

        public Builder() {
        }

        public Builder(MapStatus s) {
            if (s != null) {
                target = s.target;
                zoom = s.zoom;
                rotate = s.rotate;
                overlook = s.overlook;
            }
        }

        public Builder target(LatLng t) { target = t; return this; }
        public Builder zoom(float z) { zoom = z; return this; }
        public Builder rotate(float r) { rotate = r; return this; }
        public Builder overlook(float o) { overlook = o; return this; }
        /** Where on the screen the target is drawn; the stand-in map keeps the target at the view's centre. */
        public Builder targetScreen(android.graphics.Point p) { return this; }

        public MapStatus build() {
            return new MapStatus(target, Math.max(4f, Math.min(21f, zoom)), rotate, overlook);
        }
    }
}
