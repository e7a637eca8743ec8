// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.routeguide.intervalSpeed.data.IntervalSpeedData (not served): one average-speed zone event.
package com.baidu.navisdk.api.routeguide.intervalSpeed.data;

public class IntervalSpeedData {
    private final int type;
    private final int speedLimit;
    private final int totalDistance;
    private final int averageSpeed;
    private final int remainDistance;

    /** type 1 zone starts, 2 update, 3 zone ends. */
    public IntervalSpeedData(int type, int speedLimit, int totalDistance, int averageSpeed, int remainDistance) {
        this.type = type;
        this.speedLimit = speedLimit;
        this.totalDistance = totalDistance;
        this.averageSpeed = averageSpeed;
        this.remainDistance = remainDistance;
    }

    public int getType() { return type; }
    public int getSpeedLimit() { return speedLimit; }
    public int getTotalDistance() { return totalDistance; }
    public int getAverageSpeed() { return averageSpeed; }
    public int getRemainDistance() { return remainDistance; }

    @Override
    public String toString() {
        return "IntervalSpeedData(type=" + type + ", limit=" + speedLimit + ", total=" + totalDistance + ", avg=" + averageSpeed + ", remain=" + remainDistance + ")";
    }
}
