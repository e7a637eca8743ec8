// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.common.data.MapPoint (not served): a map position
// in the engine's plane coordinates.
package com.baidu.navisdk.api.common.data;

public class MapPoint {
    public final double x;
    public final double y;

    public MapPoint(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() { return x; }

    public double getY() { return y; }
}
