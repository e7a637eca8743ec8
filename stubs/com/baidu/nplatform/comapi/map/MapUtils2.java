// Stand-in for the Baidu navigation map engine's controller com.baidu.nplatform.comapi.map.MapUtils2 (not served):
// no map engine here; it keeps the frame rate it is given (and, as a MapViewController, the map status).
package com.baidu.nplatform.comapi.map;

public class MapUtils2 extends MapViewController {
    private int fps = 20;

    public void setFPS(int fps) { this.fps = fps; }

    public int getFPS() { return fps; }

    private static final int[] SCALE = {2000000, 1000000, 500000, 200000, 100000, 50000, 25000, 20000, 10000, 5000,
            2000, 1000, 500, 200, 100, 50, 20, 10, 5};

    /** The length in metres the scale bar stands for at a zoom level (3 to 21). */
    public static int getScaleDistance(int level) {
        return SCALE[Math.max(3, Math.min(21, level)) - 3];
    }

    private String ugcHighlight;

    /** Marks (or unmarks) a reported road event on the route; the stand-in map only keeps which one. */
    public void updateUgcHighlight(boolean enable, int jamIndex, int jamVersion, String eventId, String routeMd5) {
        ugcHighlight = enable ? eventId : null;
    }

    public String getUgcHighlight() {
        return ugcHighlight;
    }

    private float dpiScale = 1f;

    public float getDpiScale() { return dpiScale; }

    public void setDpiScale(float scale) { dpiScale = scale; }

    /** How the map moves to a new status. */
    public enum AnimationType {
        eAnimationNone, eAnimationArc
    }
}
