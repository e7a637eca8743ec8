// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.routeguide.guidance.data.RGHighwayModel (not served): the highway panel's model: the highway data and the entrance ahead; it is visible while it has an exit, service area or gate to show.
package com.baidu.navisdk.api.routeguide.guidance.data;

public class RGHighwayModel extends HighwayInfo {
    private String highwayInRoadName;
    private int highwayInRemainDist;

    public String getHighwayInRoadName() {
        return highwayInRoadName;
    }

    public void setHighwayInRoadName(String highwayInRoadName) {
        this.highwayInRoadName = highwayInRoadName;
    }

    public int getHighwayInRemainDist() {
        return highwayInRemainDist;
    }

    public void setHighwayInRemainDist(int highwayInRemainDist) {
        this.highwayInRemainDist = highwayInRemainDist;
    }

    public boolean isVisible() {
        return !isHideInfo() && (getExitRemainDist() >= 0 || getServiceRemainDist() >= 0 || getGateRemainDist() >= 0);
    }

    public void reset() {
        RGHighwayModel empty = new RGHighwayModel();
        setExitRemainDist(empty.getExitRemainDist());
        setServiceRemainDist(empty.getServiceRemainDist());
        setGateRemainDist(empty.getGateRemainDist());
        setExitIc(null);
        setServiceName(null);
        setGateName(null);
        setCurRoadName(null);
        highwayInRoadName = null;
        highwayInRemainDist = 0;
    }
}
