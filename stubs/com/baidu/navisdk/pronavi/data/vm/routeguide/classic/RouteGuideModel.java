// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.data.vm.routeguide.classic.RouteGuideModel (not
// served): what the classic guide panel shows for the next manoeuvre: the guide type (1 plain, 2 fuzzy, 3 highway),
// the turn's icon name, the metres to it and the road after it.
package com.baidu.navisdk.pronavi.data.vm.routeguide.classic;

public class RouteGuideModel {
    private final int guideType;
    private final String turnIcon;
    private final int remainDist;
    private final String roadName;

    public RouteGuideModel(int guideType, String turnIcon, int remainDist, String roadName) {
        this.guideType = guideType;
        this.turnIcon = turnIcon;
        this.remainDist = remainDist;
        this.roadName = roadName;
    }

    public int getGuideType() {
        return guideType;
    }

    public String getTurnIcon() {
        return turnIcon;
    }

    public int getRemainDist() {
        return remainDist;
    }

    public String getRoadName() {
        return roadName;
    }

    @Override
    public String toString() {
        return "RouteGuideModel(" + guideType + ", " + turnIcon + ", " + remainDist + "m, " + roadName + ")";
    }
}
