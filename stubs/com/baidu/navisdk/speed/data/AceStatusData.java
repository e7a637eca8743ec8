// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.speed.data.AceStatusData (not in the first commit):
// whether the car is inside a green-wave area and on its green line.
package com.baidu.navisdk.speed.data;

public class AceStatusData {
    private boolean greenLineEntered;
    private boolean areaEntered;

    public AceStatusData(boolean greenLineEntered, boolean areaEntered) {
        this.greenLineEntered = greenLineEntered;
        this.areaEntered = areaEntered;
    }

    public boolean isGreenLineEntered() { return greenLineEntered; }
    public void setGreenLineEntered(boolean value) { greenLineEntered = value; }
    public boolean isAreaEntered() { return areaEntered; }
    public void setAreaEntered(boolean value) { areaEntered = value; }
}
