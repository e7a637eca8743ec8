// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.MapStatusUpdateFactory (not served).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdateFactory {
    public static MapStatusUpdate newMapStatus(MapStatus s) {
        return new MapStatusUpdate((cur, w, h) -> {
            MapStatus.Builder b = new MapStatus.Builder(cur);
            if (s.target != null) b.target(s.target);
            return b.zoom(s.zoom).rotate(s.rotate).overlook(s.overlook).build();
        });
    }

    public static MapStatusUpdate newLatLng(LatLng p) {
        return new MapStatusUpdate((cur, w, h) -> new MapStatus.Builder(cur).target(p).build());
    }

    public static MapStatusUpdate newLatLngZoom(LatLng p, float zoom) {
        return new MapStatusUpdate((cur, w, h) -> new MapStatus.Builder(cur).target(p).zoom(zoom).build());
    }

    public static MapStatusUpdate zoomTo(float zoom) {
        return new MapStatusUpdate((cur, w, h) -> new MapStatus.Builder(cur).zoom(zoom).build());
    }

    public static MapStatusUpdate zoomIn() {
        return new MapStatusUpdate((cur, w, h) -> new MapStatus.Builder(cur).zoom(cur.zoom + 1).build());
    }

    public static MapStatusUpdate zoomOut() {
        return new MapStatusUpdate((cur, w, h) -> new MapStatus.Builder(cur).zoom(cur.zoom - 1).build());
    }

    public static MapStatusUpdate newLatLngBounds(LatLngBounds bounds) {
        return newLatLngBounds(bounds, 0, 0, 0, 0);
    }

    /** Centres the bounds and picks the largest zoom at which they fit inside the view less the paddings. */
    public static MapStatusUpdate newLatLngBounds(LatLngBounds bounds, int left, int top, int right, int bottom) {
        return new MapStatusUpdate((cur, w, h) -> {
            int aw = Math.max(1, (w > 0 ? w : 1080) - left - right), ah = Math.max(1, (h > 0 ? h : 1920) - top - bottom);
            float zoom = 21f;
            while (zoom > 4f) {
                double mpp = Projection.metersPerPixel(zoom, bounds.getCenter().latitude);
                double wm = Math.abs(bounds.northeast.longitude - bounds.southwest.longitude) * 111320 * Math.cos(Math.toRadians(bounds.getCenter().latitude));
                double hm = Math.abs(bounds.northeast.latitude - bounds.southwest.latitude) * 110540;
                if (wm / mpp <= aw && hm / mpp <= ah) break;
                zoom -= 0.5f;
            }
            return new MapStatus.Builder(cur).target(bounds.getCenter()).zoom(zoom).build();
        });
    }
}
