// Stand-in for the Baidu map SDK's com.baidu.mapapi.model.LatLngBounds (not served): the box around the points given
// to its Builder.
package com.baidu.mapapi.model;

public class LatLngBounds {
    public final LatLng northeast;
    public final LatLng southwest;

    LatLngBounds(LatLng northeast, LatLng southwest) {
        this.northeast = northeast;
        this.southwest = southwest;
    }

    public LatLng getCenter() {
        return new LatLng((northeast.latitude + southwest.latitude) / 2, (northeast.longitude + southwest.longitude) / 2);
    }

    public boolean contains(LatLng p) {
        return p != null && p.latitude >= southwest.latitude && p.latitude <= northeast.latitude
                && p.longitude >= southwest.longitude && p.longitude <= northeast.longitude;
    }

    public static final class Builder {
        private double n = -90, s = 90, e = -180, w = 180;
        private boolean any;

        public Builder include(LatLng p) {
            if (p == null) return this;
            any = true;
            n = Math.max(n, p.latitude);
            s = Math.min(s, p.latitude);
            e = Math.max(e, p.longitude);
            w = Math.min(w, p.longitude);
            return this;
        }

        public Builder include(java.util.List<LatLng> points) {
            if (points != null) for (LatLng p : points) include(p);
            return this;
        }

        public LatLngBounds build() {
            if (!any) return new LatLngBounds(new LatLng(0, 0), new LatLng(0, 0));
            return new LatLngBounds(new LatLng(n, e), new LatLng(s, w));
        }
    }
}
