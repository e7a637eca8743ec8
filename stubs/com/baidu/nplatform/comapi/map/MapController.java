// Stand-in for the Baidu navigation map engine's com.baidu.nplatform.comapi.map.MapController (not served): no map
// engine here; it keeps the map's status, its offset and the screen rectangle the map shows in.
package com.baidu.nplatform.comapi.map;

import android.graphics.Rect;

import com.baidu.nplatform.comapi.basestruct.MapStatus;

public class MapController {
    private MapStatus mapStatus = new MapStatus();
    private final Rect screenShowRect = new Rect();
    private int offsetX;
    private int offsetY;

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    protected void putMapStatus(MapStatus status) {
        if (status != null) mapStatus = status;
    }

    public void setMapStatus(MapStatus status, MapUtils2.AnimationType animation, int durationMs, boolean force) {
        putMapStatus(status);
    }

    public void setMapOffset(int x, int y, boolean animate) {
        offsetX = x;
        offsetY = y;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public void setMapShowScreenRect(int left, int top, int right, int bottom) {
        screenShowRect.set(left, top, right, bottom);
    }

    public Rect getScreenShowRect() {
        return new Rect(screenShowRect);
    }
}
