// Stand-in for the Baidu navigation SDK's performance settings interface
// (com.baidu.navisdk.api.performance.interfaces.PerformanceSettings): frame rates and gestures of the map.
package com.baidu.navisdk.api.performance.interfaces;

import com.baidu.platform.comapi.map.MapController;

public interface PerformanceSettings {
    void setMapFPS(int fps);

    void setNaviFPS(int fps);

    boolean setOverlookGestureEnable(boolean enable, MapController controller);

    void set3DGestureEnable(boolean enable, MapController controller);

    void setSearchTalos(boolean enable);
}
