// Stand-in for the Baidu map SDK's com.baidu.mapapi.animation.Transformation (not served): moves a marker through
// the given positions; at its end the marker stands at the last one.
package com.baidu.mapapi.animation;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;

public class Transformation extends Animation {
    private final LatLng[] points;

    public Transformation(LatLng... points) {
        this.points = points;
    }

    @Override
    void finish(Marker marker) {
        if (points != null && points.length > 0) marker.setPosition(points[points.length - 1]);
    }
}
