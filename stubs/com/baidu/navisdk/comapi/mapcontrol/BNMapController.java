// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.comapi.mapcontrol.BNMapController (not served): the
// map engine's controller; no map engine here, so it gives the screen size the map would fill.
package com.baidu.navisdk.comapi.mapcontrol;

import android.content.res.Resources;

public class BNMapController {
    private static final BNMapController INSTANCE = new BNMapController();

    public static BNMapController getInstance() {
        return INSTANCE;
    }

    public int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    private final com.baidu.nplatform.comapi.map.MapUtils2 mapController = new com.baidu.nplatform.comapi.map.MapUtils2();
    private boolean nightMode;
    private boolean mainNightMode;

    public com.baidu.nplatform.comapi.map.MapUtils2 getMapController() {
        return mapController;
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
    }

    public void setMainNightMode(boolean nightMode) {
        this.mainNightMode = nightMode;
    }

    private int zoomLevel = 12;
    private final java.util.List<BNMapObserver> observers = new java.util.concurrent.CopyOnWriteArrayList<>();
    private final android.graphics.Rect showRect = new android.graphics.Rect();

    public int getZoomLevel() {
        return zoomLevel;
    }

    /** Metres one screen pixel spans at the current level (level 18 is about 1 m; each level doubles it). */
    public double getZoomUnitsInMeter() {
        return Math.pow(2, 18 - zoomLevel);
    }

    public void setMapShowScreenRect(int left, int top, int right, int bottom) {
        showRect.set(left, top, right, bottom);
    }

    public android.graphics.Rect getMapShowScreenRect() {
        return new android.graphics.Rect(showRect);
    }

    public void resetRouteDetailIndex() {
    }

    public void addObserver(BNMapObserver observer) {
        if (observer != null && !observers.contains(observer)) observers.add(observer);
    }

    public void deleteObserver(BNMapObserver observer) {
        observers.remove(observer);
    }

    public void zoomToFullView(boolean animate, boolean keepLevel) {
    }

    private volatile int highLightRoute = -1;

    public void updateLayer(int layer) {
    }

    public void clearLayer(int layer) {
    }

    /** Highlights the route of that index (the route choice during guidance). */
    public void setHighLightRoute(int index) {
        highLightRoute = index;
    }

    public void recoveryHighLightRoute() {
        highLightRoute = -1;
    }

    public int getHighLightRoute() {
        return highLightRoute;
    }
}
