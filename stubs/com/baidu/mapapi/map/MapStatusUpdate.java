// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.MapStatusUpdate (not served): a change of MapStatus, applied
// by BaiduMap.setMapStatus/animateMapStatus.
package com.baidu.mapapi.map;

public final class MapStatusUpdate {
    interface Change {
        MapStatus apply(MapStatus current, int viewWidth, int viewHeight);
    }

    final Change change;

    MapStatusUpdate(Change change) {
        this.change = change;
    }
}
