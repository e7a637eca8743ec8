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

    public void zoomToFullView(boolean animate, boolean keepLevel) {
    }
}
