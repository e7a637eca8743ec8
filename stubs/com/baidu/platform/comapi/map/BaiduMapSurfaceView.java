// Stand-in for the Baidu map engine's com.baidu.platform.comapi.map.BaiduMapSurfaceView (not served): keeps its
// frame rate and the overlays added to it, by class.
package com.baidu.platform.comapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMapSurfaceView {
    private int fps = 60;
    private final List<Overlay> overlays = new ArrayList<>();

    public void setFPS(int fps) { this.fps = fps; }

    public int getFPS() { return fps; }

    public Overlay getOverlay(Class<?> type) {
        for (Overlay o : overlays) {
            if (type.isInstance(o)) return o;
        }
        return null;
    }

    public void addOverlay(Overlay overlay) {
        if (overlay != null && !overlays.contains(overlay)) overlays.add(overlay);
    }

    public void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
    }
}
