// Stand-in for the Baidu navigation map engine's com.baidu.nplatform.comapi.map.MapViewController (not served): the
// map controller in the forms the dashboard uses (MapConstants' animation, setScreenShowRect).
package com.baidu.nplatform.comapi.map;

import com.baidu.nplatform.comapi.basestruct.MapStatus;

public class MapViewController extends MapController {
    public void setMapStatus(MapStatus status, MapConstants.AnimationType animation, int durationMs, boolean force) {
        putMapStatus(status);
    }

    public void setScreenShowRect(int left, int top, int right, int bottom) {
        setMapShowScreenRect(left, top, right, bottom);
    }
}
