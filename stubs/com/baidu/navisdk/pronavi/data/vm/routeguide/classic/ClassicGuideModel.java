// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.data.vm.routeguide.classic.ClassicGuideModel
// (not served): the next manoeuvre as the guidance panel shows it (turn icon, distance to it, road after it).
package com.baidu.navisdk.pronavi.data.vm.routeguide.classic;

public class ClassicGuideModel {
    private final int turnIconRes;
    private final String distance;
    private final String distanceUnit;
    private final String roadName;

    public ClassicGuideModel(int turnIconRes, String distance, String distanceUnit, String roadName) {
        this.turnIconRes = turnIconRes;
        this.distance = distance;
        this.distanceUnit = distanceUnit;
        this.roadName = roadName;
    }

    public int getTurnIconRes() { return turnIconRes; }
    public String getDistance() { return distance; }
    public String getDistanceUnit() { return distanceUnit; }
    public String getRoadName() { return roadName; }

    @Override
    public String toString() {
        return "ClassicGuideModel(" + distance + distanceUnit + " " + roadName + ")";
    }
}
