/*
 * Implements the map API by delegating to the BNMapController and BNRouteGuider singletons, and it
 * notifies listener lists after night-mode and rotate-mode changes. register and unregister add
 * this object to, or remove it from, the MapApi companion registry.
 */
package com.baidu.navisdk.impl.map;

import com.baidu.navisdk.api.map.MapApi;
import com.baidu.navisdk.api.map.interfaces.MapNightModeListener;
import com.baidu.navisdk.api.map.interfaces.MapRotateListener;
import com.baidu.navisdk.autoinject.annotation.Instance;
import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.comapi.routeguide.BNRouteGuider;

import java.util.ArrayList;
import java.util.List;

@Instance
public final class MapControlImpl
        implements MapApi {


    private final List<MapNightModeListener> nightModeListeners = new ArrayList();

    private final List<MapRotateListener> rotateModeListeners = new ArrayList();

    @Override
    public void setNightMode(boolean nightMode) {
        BNMapController.getInstance().setNightMode(nightMode);
        for (MapNightModeListener it : nightModeListeners) {
            // Listeners receive the negated flag: setNightMode(true) calls onModeChanged(false).
            it.onModeChanged(!nightMode);
        }
    }

    @Override
    public void register() {
        MapApi.Companion.registerInstance(this);
    }

    @Override
    public void zoomToFullView(boolean animate, boolean keepLevel) {
        BNMapController.getInstance().zoomToFullView(animate, keepLevel);
    }

    @Override
    public void unregister() {
        MapApi.Companion.unregisterInstance(this);
    }

    @Override
    public void setMainNightMode(boolean nightMode) {
        // Unlike setNightMode, this does not notify nightModeListeners.
        BNMapController.getInstance().setMainNightMode(nightMode);
    }

    @Override
    public void setRotateMode(int mode) {
        BNRouteGuider.getInstance().setRotateMode(mode);
        for (MapRotateListener it : rotateModeListeners) {
            // Rotate listeners receive the same mode value that was passed to the route guider.
            it.onRotateModeChanged(mode);
        }
    }
}
