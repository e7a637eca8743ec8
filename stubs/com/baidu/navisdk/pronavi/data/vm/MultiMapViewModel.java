// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.data.vm.MultiMapViewModel (not served): the
// guidance map's current type (2D unless set).
package com.baidu.navisdk.pronavi.data.vm;

import com.baidu.navisdk.pronavi.logic.service.mutilmap.enums.MapType;

public class MultiMapViewModel {
    private MapType mapType = MapType.D2;

    public MapType getMapType() {
        return mapType;
    }

    public void setMapType(MapType mapType) {
        this.mapType = mapType;
    }

    private boolean curCarSpeedVisible = true;

    /** Whether the current map layout leaves room for the car's speed. */
    public boolean isCurCarSpeedVisible() {
        return curCarSpeedVisible;
    }

    public void setCurCarSpeedVisible(boolean visible) {
        curCarSpeedVisible = visible;
    }
}
