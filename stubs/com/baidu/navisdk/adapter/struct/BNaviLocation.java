// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.adapter.struct.BNaviLocation (not served): the position
// the guidance reports to IBNaviListener.
package com.baidu.navisdk.adapter.struct;

public class BNaviLocation {
    public double latitude, longitude;
    public float speed, direction, accuracy;
    public long time;

    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    public float getSpeed() { return speed; }
    public float getDirection() { return direction; }
}
