// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.map.impl.MapProvider (not served): the map's rotate
// mode, as the small-screen frame sets it (the same state as MapApi).
package com.baidu.navisdk.api.map.impl;

public class MapProvider {
    private static final MapProvider INSTANCE = new MapProvider();

    public static MapProvider getInstance() {
        return INSTANCE;
    }

    public void setRotateMode(int mode) {
        MapApi.getInstance().setRotateMode(mode);
    }
}
