// Stand-in for the Baidu map engine's com.baidu.platform.comapi.map.MapStatus (not served): zoom level and centre.
package com.baidu.platform.comapi.map;

public class MapStatus {
    public float level = 12f;
    public double centerPtX;
    public double centerPtY;
}
