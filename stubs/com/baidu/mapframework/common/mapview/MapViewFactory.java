// Stand-in for the Baidu map app's com.baidu.mapframework.common.mapview.MapViewFactory (not served): holds the
// one map view of the host; with no map engine it has none until the host sets one.
package com.baidu.mapframework.common.mapview;

import com.baidu.platform.comapi.map.BaiduMapSurfaceView;

public final class MapViewFactory {
    private static final MapViewFactory INSTANCE = new MapViewFactory();
    private BaiduMapSurfaceView mapView;

    public static MapViewFactory getInstance() {
        return INSTANCE;
    }

    public BaiduMapSurfaceView getMapView() {
        return mapView;
    }

    public void setMapView(BaiduMapSurfaceView view) {
        mapView = view;
    }
}
