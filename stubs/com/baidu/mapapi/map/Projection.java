// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.Projection (not served): screen pixels to lat/lng and back
// for the map's current status, in Web Mercator with 256-pixel tiles, the view's centre at the status target.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public class Projection {
    private final BaiduMap map;

    Projection(BaiduMap map) {
        this.map = map;
    }

    static double metersPerPixel(float zoom, double latitude) {
        return 156543.03392 * Math.cos(Math.toRadians(latitude)) / Math.pow(2, zoom);
    }

    private static double worldSize(float zoom) {
        return 256 * Math.pow(2, zoom);
    }

    private static double[] toWorld(LatLng p, float zoom) {
        double s = worldSize(zoom);
        double x = (p.longitude + 180) / 360 * s;
        double sin = Math.sin(Math.toRadians(p.latitude));
        double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * s;
        return new double[]{x, y};
    }

    private LatLng center() {
        MapStatus s = map.getMapStatus();
        return s.target != null ? s.target : new LatLng(0, 0);
    }

    public Point toScreenLocation(LatLng p) {
        MapStatus s = map.getMapStatus();
        double[] c = toWorld(center(), s.zoom), q = toWorld(p, s.zoom);
        return new Point((int) Math.round(q[0] - c[0] + map.viewWidth() / 2.0), (int) Math.round(q[1] - c[1] + map.viewHeight() / 2.0));
    }

    public LatLng fromScreenLocation(Point pt) {
        MapStatus s = map.getMapStatus();
        double[] c = toWorld(center(), s.zoom);
        double size = worldSize(s.zoom);
        double x = c[0] + pt.x - map.viewWidth() / 2.0, y = c[1] + pt.y - map.viewHeight() / 2.0;
        double lng = x / size * 360 - 180;
        double n = Math.PI - 2 * Math.PI * y / size;
        double lat = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(lat, lng);
    }

    public float metersToEquatorPixels(float meters) {
        return (float) (meters / metersPerPixel(map.getMapStatus().zoom, 0));
    }
}
