// Stand-in for the Baidu navigation map engine's com.baidu.nplatform.comapi.basestruct.MapStatus (not served): where
// the map looks (centre in Mercator metres, offset, rotation, overlooking, level) and the screen bound it fills.
package com.baidu.nplatform.comapi.basestruct;

public class MapStatus {
    public double centerPtX;
    public double centerPtY;
    public long xOffset;
    public long yOffset;
    public float rotation;
    public int overlooking;
    public float level = 18f;
    public Bound bound = new Bound();
    public WinRound winRound = new WinRound();

    /** The screen rectangle the map fills. */
    public static class Bound {
        public int left;
        public int right;
        public int top;
        public int bottom;
    }

    /** The window the map is drawn in. */
    public static class WinRound {
        public int left;
        public int right;
        public int top;
        public int bottom;
    }
}
