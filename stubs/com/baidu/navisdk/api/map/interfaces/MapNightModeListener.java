// Stand-in for the Baidu navigation SDK's map day/night listener (com.baidu.navisdk.api.map.interfaces.MapNightModeListener).
package com.baidu.navisdk.api.map.interfaces;

public interface MapNightModeListener {
    void onModeChanged(boolean dayMode);
}
