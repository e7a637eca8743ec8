// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.routeguide.mockguide.MockGuideController (not
// served): controls the route demo (simulated driving along the planned route): its speed range, speed step and
// pause; the stand-in engine reads these values.
package com.baidu.navisdk.api.routeguide.mockguide;

public class MockGuideController {
    private int maxSpeed = 60;
    private int minSpeed;
    private boolean speedFlag;
    private int speedLevel = 2;
    private int speedStates;
    private boolean paused;

    public void setRouteDemoSpeed(int maxSpeed, int minSpeed) {
        this.maxSpeed = maxSpeed;
        this.minSpeed = minSpeed;
    }

    public void pauseRouteGuide() {
        paused = true;
    }

    public void resumeRouteGuide() {
        paused = false;
    }

    public boolean isRouteDemoPaused() {
        return paused;
    }

    public void setSpeedFlag(boolean flag) {
        speedFlag = flag;
    }

    public void setSpeedLevel(int level) {
        speedLevel = level;
    }

    public void setRouteDemoSpeedStates(int states) {
        speedStates = states;
    }

    /** The demo's current speed in km/h: the middle of its range, scaled by the speed step (1..3). */
    public int getSpeedValue() {
        int mid = (maxSpeed + minSpeed) / 2;
        return speedFlag ? mid * speedLevel / 2 : mid;
    }

    public int getMaxSpeed() {
        return maxSpeed;
    }

    public int getMinSpeed() {
        return minSpeed;
    }

    public int getSpeedStates() {
        return speedStates;
    }
}
