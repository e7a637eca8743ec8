// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.MapView (not served): a plain FrameLayout that owns the
// stand-in BaiduMap and keeps the display switches the code sets.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap(this);
    public boolean zoomControlsShown = true;
    public boolean customStyleEnabled;
    public String customStylePath;
    public boolean privateLayerEnabled;
    public boolean destroyed;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        destroyed = true;
    }

    public void showZoomControls(boolean show) {
        zoomControlsShown = show;
    }

    public void showScaleControl(boolean show) {
    }

    public void setMapCustomStylePath(String path) {
        customStylePath = path;
    }

    public void setMapCustomStyleEnable(boolean enable) {
        customStyleEnabled = enable;
    }

    public void setPrivateLayerEnable(boolean enable) {
        privateLayerEnabled = enable;
    }
}
