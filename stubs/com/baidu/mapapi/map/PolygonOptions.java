// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.PolygonOptions (not served).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class PolygonOptions extends OverlayOptions {
    List<LatLng> points;
    int fillColor = 0x400000ff;
    Stroke stroke;

    public PolygonOptions points(List<LatLng> p) { points = p; return this; }
    public List<LatLng> getPoints() { return points; }
    public PolygonOptions fillColor(int c) { fillColor = c; return this; }
    public PolygonOptions stroke(Stroke s) { stroke = s; return this; }
    public PolygonOptions zIndex(int z) { zIndex = z; return this; }
    public PolygonOptions visible(boolean v) { visible = v; return this; }
    public PolygonOptions extraInfo(android.os.Bundle b) { extraInfo = b; return this; }

    @Override
    Overlay create() {
        Polygon p = new Polygon();
        p.points = points;
        p.fillColor = fillColor;
        p.stroke = stroke;
        return fill(p);
    }
}
