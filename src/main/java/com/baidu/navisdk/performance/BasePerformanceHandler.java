/*
 * Default PerformanceSettings that applies frame-rate and gesture settings straight to the map
 * objects. setMapFPS targets the map view from MapViewFactory, and setNaviFPS targets the
 * controller held by BNMapController. The two gesture setters act on the MapController passed in.
 * Each of these methods logs under the PERFORMANCE module and skips the change when its target is
 * null. setSearchTalos is empty here.
 */
package com.baidu.navisdk.performance;

import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.navisdk.api.performance.interfaces.PerformanceSettings;
import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.util.common.LogModule;
import com.baidu.nplatform.comapi.map.MapUtils2;
import com.baidu.platform.comapi.map.BaiduMapSurfaceView;
import com.baidu.platform.comapi.map.MapController;

public class BasePerformanceHandler implements PerformanceSettings {
    /**
     * Fixed tag, shared with subclasses through getTag.
     */
    private final String tag = "BNPerformanceHandler";

    public BasePerformanceHandler() {
    }

    public final String getTag() {
        return tag;
    }

    @Override
    public void setMapFPS(int fps) {
        // The map view is looked up on every call; when none exists, the fps is only logged.
        BaiduMapSurfaceView mapview = MapViewFactory.getInstance().getMapView();
        if (LogModule.PERFORMANCE.isEnabled()) {
            LogModule.PERFORMANCE.log(tag, "setMapFPS: fps --> " + fps + " " + mapview);
        }
        if (mapview != null) {
            mapview.setFPS(fps);
        }
    }

    @Override
    public void setNaviFPS(int fps) {
        MapUtils2 mapUtils2 = BNMapController.getInstance().getMapController();
        if (LogModule.PERFORMANCE.isEnabled()) {
            LogModule.PERFORMANCE.log(tag, "setNaviFPS: fps --> " + fps + " " + mapUtils2);
        }
        if (mapUtils2 != null) {
            mapUtils2.setFPS(fps);
        }
    }

    @Override
    public boolean setOverlookGestureEnable(boolean enable, MapController controller) {
        if (LogModule.PERFORMANCE.isEnabled()) {
            LogModule.PERFORMANCE.log(tag, "setOverlookGestureEnable: enable --> " + enable + " " + controller);
        }
        // The result tells the caller whether the setting was applied: true with a controller,
        // false with null.
        if (controller != null) {
            controller.setOverlookGestureEnable(enable);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void set3DGestureEnable(boolean enable, MapController controller) {
        if (LogModule.PERFORMANCE.isEnabled()) {
            LogModule.PERFORMANCE.log(tag, "set3DGestureEnable: enable --> " + enable + " " + controller);
        }
        // Unlike setOverlookGestureEnable, a null controller here is not reported back to the
        // caller.
        if (controller != null) {
            controller.set3DGestureEnable(enable);
        }
    }

    @Override
    public void setSearchTalos(boolean enable) {
        // nothing to do
    }
}
