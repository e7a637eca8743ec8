// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.adapter.struct.BNRoutePlanItem (not served): one route
// tab of a plan (length in metres, pass time in minutes, traffic lights, toll).
package com.baidu.navisdk.adapter.struct;

public class BNRoutePlanItem {
    private final String pusLabelName;
    private final double length;
    private final double passTime;
    private final int lightCnt;
    private final int toll;

    public BNRoutePlanItem(String pusLabelName, double length, double passTime, int lightCnt, int toll) {
        this.pusLabelName = pusLabelName;
        this.length = length;
        this.passTime = passTime;
        this.lightCnt = lightCnt;
        this.toll = toll;
    }

    public String getPusLabelName() { return pusLabelName; }
    public double getLength() { return length; }
    public double getPassTime() { return passTime; }
    public int getLightCnt() { return lightCnt; }
    public int getToll() { return toll; }
}
