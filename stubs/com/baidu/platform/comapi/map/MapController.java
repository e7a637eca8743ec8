// Stand-in for the Baidu map engine's com.baidu.platform.comapi.map.MapController (not served): no map engine
// here; it keeps the gesture switches it is given.
package com.baidu.platform.comapi.map;

public class MapController {
    private boolean overlookGestureEnable = true;
    private boolean gesture3DEnable = true;

    public void setOverlookGestureEnable(boolean enable) { overlookGestureEnable = enable; }

    public boolean isOverlookGestureEnable() { return overlookGestureEnable; }

    public void set3DGestureEnable(boolean enable) { gesture3DEnable = enable; }

    public boolean is3DGestureEnable() { return gesture3DEnable; }
}
