// Stand-in for the Baidu navigation SDK's com.baidu.baidunavis.baseline.BNOuterMapViewManager (not served): the map
// view shown outside guidance; its surface's controller gives the screen size the map fills.
package com.baidu.baidunavis.baseline;

import com.baidu.navisdk.comapi.mapcontrol.BNMapController;

public final class BNOuterMapViewManager {
    private static final BNOuterMapViewManager INSTANCE = new BNOuterMapViewManager();
    private final MapSurface surface = new MapSurface();

    public static BNOuterMapViewManager getInstance() {
        return INSTANCE;
    }

    public MapSurface getGlSurfaceView() {
        return surface;
    }

    public static final class MapSurface {
        public BNMapController getController() {
            return BNMapController.getInstance();
        }
    }
}
