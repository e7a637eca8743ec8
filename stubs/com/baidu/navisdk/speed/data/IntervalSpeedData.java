// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.speed.data.IntervalSpeedData (not in the first commit):
// the interval speed check (区间测速) being driven through: distance left to its end, the average speed so far and
// the limit (over-speed threshold), each with the value it started with.
package com.baidu.navisdk.speed.data;

public class IntervalSpeedData {
    private int remainDist;
    private int avgSpeed;
    private int initAvgSpeed;
    private int overSpeed;
    private int initOverSpeed;

    public void setRemainDist(int remainDist) { this.remainDist = remainDist; }
    public void setAvgSpeed(int avgSpeed) { this.avgSpeed = avgSpeed; }
    public void setInitAvgSpeed(int initAvgSpeed) { this.initAvgSpeed = initAvgSpeed; }
    public void setOverSpeed(int overSpeed) { this.overSpeed = overSpeed; }
    public void setInitOverSpeed(int initOverSpeed) { this.initOverSpeed = initOverSpeed; }

    public int getCameraRemainDist() { return remainDist; }
    public int getAverageSpeed() { return avgSpeed; }
    public int getInitAvgSpeed() { return initAvgSpeed; }
    /** The speed above which the driver is over the limit. */
    public int getLimitSpeed() { return overSpeed; }
    public int getInitOverSpeed() { return initOverSpeed; }

    /** Shown while an interval is being driven (some distance left). */
    public boolean isShowing() { return remainDist > 0; }

    public boolean isValid() { return isShowing() && overSpeed > 0; }

    public void clear() {
        remainDist = 0;
        avgSpeed = 0;
        initAvgSpeed = 0;
        overSpeed = 0;
        initOverSpeed = 0;
    }

    @Override
    public String toString() {
        return "IntervalSpeedData{remainDist=" + remainDist + ", avgSpeed=" + avgSpeed + ", overSpeed=" + overSpeed + "}";
    }
}
