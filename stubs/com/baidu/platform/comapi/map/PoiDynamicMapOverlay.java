// Stand-in for the Baidu map engine's com.baidu.platform.comapi.map.PoiDynamicMapOverlay (not served): the dynamic
// POI layer (AOI outlines); keeps the data and view settings it is given.
package com.baidu.platform.comapi.map;

public class PoiDynamicMapOverlay extends Overlay {
    private byte[] routeExtData;
    private float level;
    private double x;
    private double y;
    private String poiUid;
    private int scene;
    private boolean accShow;

    public void setRouteExtData(byte[] data) { routeExtData = data; }

    public byte[] getRouteExtData() { return routeExtData; }

    public void setLevel(float level) { this.level = level; }

    public void setX(double x) { this.x = x; }

    public void setY(double y) { this.y = y; }

    public void setPoiUid(String uid) { poiUid = uid; }

    public void setScene(int scene) { this.scene = scene; }

    public void setIsAccShow(boolean show) { accShow = show; }

    @Override
    public void clearAction() {
        routeExtData = null;
    }
}
