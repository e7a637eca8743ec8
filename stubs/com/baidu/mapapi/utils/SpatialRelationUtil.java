// Stand-in for the Baidu map SDK's com.baidu.mapapi.utils.SpatialRelationUtil (not served): point in polygon and the
// nearest point of a polyline, on plain lat/lng coordinates.
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class SpatialRelationUtil {
    public static boolean isPolygonContainsPoint(List<LatLng> polygon, LatLng p) {
        if (polygon == null || polygon.size() < 3 || p == null) return false;
        boolean in = false;
        for (int i = 0, j = polygon.size() - 1; i < polygon.size(); j = i++) {
            LatLng a = polygon.get(i), b = polygon.get(j);
            if ((a.latitude > p.latitude) != (b.latitude > p.latitude)
                    && p.longitude < (b.longitude - a.longitude) * (p.latitude - a.latitude) / (b.latitude - a.latitude) + a.longitude) {
                in = !in;
            }
        }
        return in;
    }

    public static LatLng getNearestDistancePointFromLine(List<LatLng> line, LatLng p) {
        if (line == null || line.isEmpty() || p == null) return null;
        LatLng best = line.get(0);
        double bestD = DistanceUtil.getDistance(best, p);
        for (int i = 0; i + 1 < line.size(); i++) {
            LatLng a = line.get(i), b = line.get(i + 1);
            double dx = b.longitude - a.longitude, dy = b.latitude - a.latitude;
            double len = dx * dx + dy * dy;
            double t = len == 0 ? 0 : ((p.longitude - a.longitude) * dx + (p.latitude - a.latitude) * dy) / len;
            t = Math.max(0, Math.min(1, t));
            LatLng q = new LatLng(a.latitude + t * dy, a.longitude + t * dx);
            double d = DistanceUtil.getDistance(q, p);
            if (d < bestD) {
                bestD = d;
                best = q;
            }
        }
        return best;
    }
}
