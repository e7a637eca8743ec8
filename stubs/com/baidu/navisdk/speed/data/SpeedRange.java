// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.speed.data.SpeedRange (not in the first commit): the
// speed range (km/h) that meets the green lights ahead.
package com.baidu.navisdk.speed.data;

public class SpeedRange {
    private final int minSpeed;
    private final int maxSpeed;

    public SpeedRange(int minSpeed, int maxSpeed) {
        this.minSpeed = minSpeed;
        this.maxSpeed = maxSpeed;
    }

    public int getMinSpeed() { return minSpeed; }
    public int getMaxSpeed() { return maxSpeed; }

    @Override
    public String toString() {
        return minSpeed + "-" + maxSpeed;
    }
}
