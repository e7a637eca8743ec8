// Stand-in for the Baidu map's com.baidu.baidunavis.maplayer.MapLayerManager (not served): the navigation map's layer
// manager; the stand-in map is a single base map whose sky-box style is kept.
package com.baidu.baidunavis.maplayer;

public final class MapLayerManager {
    private static final MapLayerManager INSTANCE = new MapLayerManager();
    private final MapView mapView = new MapView();

    public static MapLayerManager getInstance() {
        return INSTANCE;
    }

    public MapView getMapView() {
        return mapView;
    }

    public static final class MapView {
        private final Controller controller = new Controller();

        public Controller getController() {
            return controller;
        }
    }

    public static final class Controller {
        private final BaseMap baseMap = new BaseMap();

        public BaseMap getBaseMap() {
            return baseMap;
        }
    }

    public static final class BaseMap {
        private volatile int skyboxStyle;

        public int getSkyboxStyle() {
            return skyboxStyle;
        }

        public void setSkyboxStyle(int style) {
            skyboxStyle = style;
        }
    }
}
