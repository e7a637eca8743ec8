// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.PolylineOptions (not served).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class PolylineOptions extends OverlayOptions {
    List<LatLng> points;
    int width = 5;
    int color = 0xff0000ff;
    List<Integer> colors;
    List<Integer> textureIndex;
    List<BitmapDescriptor> textures;
    BitmapDescriptor texture;
    boolean dottedLine;
    boolean focus;

    public PolylineOptions points(List<LatLng> p) { points = p; return this; }
    public List<LatLng> getPoints() { return points; }
    public PolylineOptions width(int w) { width = w; return this; }
    public PolylineOptions color(int c) { color = c; return this; }
    public PolylineOptions colorsValues(List<Integer> c) { colors = c; return this; }
    public PolylineOptions textureIndex(List<Integer> i) { textureIndex = i; return this; }
    public PolylineOptions customTextureList(List<BitmapDescriptor> t) { textures = t; return this; }
    public PolylineOptions customTexture(BitmapDescriptor t) { texture = t; return this; }
    public PolylineOptions dottedLine(boolean d) { dottedLine = d; return this; }
    public PolylineOptions focus(boolean f) { focus = f; return this; }
    public PolylineOptions zIndex(int z) { zIndex = z; return this; }
    public PolylineOptions visible(boolean v) { visible = v; return this; }
    public PolylineOptions extraInfo(android.os.Bundle b) { extraInfo = b; return this; }

    @Override
    Overlay create() {
        Polyline p = new Polyline();
        p.points = points;
        p.width = width;
        p.color = color;
        return fill(p);
    }
}
