// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.MarkerOptions (not served).
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions extends OverlayOptions {
    LatLng position;
    BitmapDescriptor icon;
    float rotate;
    String title;
    boolean flat;
    float scaleX = 1f, scaleY = 1f;
    float anchorX = 0.5f, anchorY = 1f;
    boolean draggable;
    boolean perspective;
    int startLevel;
    int endLevel = 22;

    public MarkerOptions position(LatLng p) { position = p; return this; }
    public LatLng getPosition() { return position; }
    public MarkerOptions icon(BitmapDescriptor i) { icon = i; return this; }
    public BitmapDescriptor getIcon() { return icon; }
    public MarkerOptions rotate(float r) { rotate = r; return this; }
    public MarkerOptions title(String t) { title = t; return this; }
    public MarkerOptions flat(boolean f) { flat = f; return this; }
    public MarkerOptions scaleX(float s) { scaleX = s; return this; }
    public MarkerOptions scaleY(float s) { scaleY = s; return this; }
    public MarkerOptions anchor(float x, float y) { anchorX = x; anchorY = y; return this; }
    public MarkerOptions zIndex(int z) { zIndex = z; return this; }
    public MarkerOptions visible(boolean v) { visible = v; return this; }
    public MarkerOptions extraInfo(Bundle b) { extraInfo = b; return this; }
    public MarkerOptions draggable(boolean d) { draggable = d; return this; }
    public MarkerOptions perspective(boolean p) { perspective = p; return this; }
    /** The lowest zoom level at which the marker shows. */
    public MarkerOptions startLevel(int level) { startLevel = level; return this; }
    /** The highest zoom level at which the marker shows. */
    public MarkerOptions endLevel(int level) { endLevel = level; return this; }

    @Override
    Overlay create() {
        Marker m = new Marker();
        m.position = position;
        m.icon = icon;
        m.rotate = rotate;
        m.title = title;
        m.anchorX = anchorX;
        m.anchorY = anchorY;
        return fill(m);
    }
}
