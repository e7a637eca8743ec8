// Stand-in for the Baidu map app's com.baidu.mapframework.common.mapview.MapInfoProvider (not served): the live
// map status (level and centre) of the host's map view.
package com.baidu.mapframework.common.mapview;

import com.baidu.platform.comapi.map.MapStatus;

public final class MapInfoProvider {
    private static final MapInfoProvider INSTANCE = new MapInfoProvider();
    private final MapStatus status = new MapStatus();

    public static MapInfoProvider getMapInfo() {
        return INSTANCE;
    }

    public MapStatus getMapStatus() {
        return status;
    }
}
