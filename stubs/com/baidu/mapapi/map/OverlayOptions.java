// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.OverlayOptions (not served): what BaiduMap.addOverlay takes;
// each kind builds its own Overlay.
package com.baidu.mapapi.map;

import android.os.Bundle;

public abstract class OverlayOptions {
    int zIndex;
    boolean visible = true;
    Bundle extraInfo;

    abstract Overlay create();

    Overlay fill(Overlay o) {
        o.zIndex = zIndex;
        o.visible = visible;
        o.extraInfo = extraInfo;
        return o;
    }
}
