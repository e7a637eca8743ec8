// Stand-in for the Baidu navigation map engine's controller com.baidu.nplatform.comapi.map.MapUtils2 (not served):
// no map engine here; it keeps the frame rate it is given.
package com.baidu.nplatform.comapi.map;

public class MapUtils2 {
    private int fps = 20;

    public void setFPS(int fps) { this.fps = fps; }

    public int getFPS() { return fps; }
}
