// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.adapter.struct.BNMapStatus (not served): centre and
// level for the navigation map.
package com.baidu.navisdk.adapter.struct;

public class BNMapStatus {
    public double latitude, longitude;
    public float level = 16f;

    public void setLatitude(double v) { latitude = v; }
    public void setLongitude(double v) { longitude = v; }
    public void setLevel(float v) { level = v; }
}
