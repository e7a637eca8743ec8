// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.map.impl.MapApi (not served): the map's rotate mode
// (0 north up, 1 heading up, 2 the flip screen's).
package com.baidu.navisdk.api.map.impl;

public class MapApi {
    private static final MapApi INSTANCE = new MapApi();
    private volatile int rotateMode;

    public static MapApi getInstance() {
        return INSTANCE;
    }

    public void setRotateMode(int mode) {
        rotateMode = mode;
    }

    public int getRotateMode() {
        return rotateMode;
    }
}
