// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.UiSettings (not served): the gesture switches, kept.
package com.baidu.mapapi.map;

public class UiSettings {
    public boolean compass, zoomGestures = true, scrollGestures = true, overlookingGestures = true, rotateGestures = true;

    public void setCompassEnabled(boolean v) { compass = v; }
    public void setZoomGesturesEnabled(boolean v) { zoomGestures = v; }
    public void setScrollGesturesEnabled(boolean v) { scrollGestures = v; }
    public void setOverlookingGesturesEnabled(boolean v) { overlookingGestures = v; }
    public void setRotateGesturesEnabled(boolean v) { rotateGestures = v; }
    public void setAllGesturesEnabled(boolean v) { zoomGestures = scrollGestures = overlookingGestures = rotateGestures = v; }
    public boolean isScrollGesturesEnabled() { return scrollGestures; }
    public boolean isZoomGesturesEnabled() { return zoomGestures; }
}
