// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.speed.data.LightStatusData (not in the first commit):
// the traffic light ahead as the green-wave service last heard it (its state and how many lights the wave covers).
package com.baidu.navisdk.speed.data;

import com.baidu.navisdk.api.routeguide.ace.data.LightStatus;

public class LightStatusData {
    private final LightStatus lightStatus;
    private final int lightNum;

    public LightStatusData(LightStatus lightStatus, int lightNum) {
        this.lightStatus = lightStatus;
        this.lightNum = lightNum;
    }

    public LightStatus getLightStatus() { return lightStatus; }
    public int getLightNum() { return lightNum; }
    public boolean isGreenLight() { return lightStatus == LightStatus.GREEN; }

    @Override
    public String toString() {
        return "LightStatusData(" + lightStatus + ", " + lightNum + ")";
    }
}
