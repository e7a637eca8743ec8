// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.routeguide.guidance.data.HighwayInfo (not served): what the highway panel shows (exits, service areas, toll gate ahead).
package com.baidu.navisdk.api.routeguide.guidance.data;

public class HighwayInfo {
    private String exitIcCode;
    private String exitIc;
    private String[] exitDirections;
    private String exitNextRoadName;
    private int exitRemainDist = -1;
    private int exitAddDist = -1;
    private int exitTotalDist = -1;
    private int exitDirection = -1;
    private String nextExitIc;
    private String[] nextExitDirections;
    private int nextExitRemainDist = -1;
    private String serviceName;
    private int serviceRemainDist = -1;
    private String nextServiceName;
    private int nextServiceRemainDist = -1;
    private String gateName;
    private int gateRemainDist = -1;
    private int gateTotalDist = -1;
    private boolean hideInfo;
    private String curRoadName;

    public String getExitIcCode() {
        return exitIcCode;
    }

    public void setExitIcCode(String exitIcCode) {
        this.exitIcCode = exitIcCode;
    }

    public String getExitIc() {
        return exitIc;
    }

    public void setExitIc(String exitIc) {
        this.exitIc = exitIc;
    }

    public String[] getExitDirections() {
        return exitDirections;
    }

    public void setExitDirections(String[] exitDirections) {
        this.exitDirections = exitDirections;
    }

    public String getExitNextRoadName() {
        return exitNextRoadName;
    }

    public void setExitNextRoadName(String exitNextRoadName) {
        this.exitNextRoadName = exitNextRoadName;
    }

    public int getExitRemainDist() {
        return exitRemainDist;
    }

    public void setExitRemainDist(int exitRemainDist) {
        this.exitRemainDist = exitRemainDist;
    }

    public int getExitAddDist() {
        return exitAddDist;
    }

    public void setExitAddDist(int exitAddDist) {
        this.exitAddDist = exitAddDist;
    }

    public int getExitTotalDist() {
        return exitTotalDist;
    }

    public void setExitTotalDist(int exitTotalDist) {
        this.exitTotalDist = exitTotalDist;
    }

    public int getExitDirection() {
        return exitDirection;
    }

    public void setExitDirection(int exitDirection) {
        this.exitDirection = exitDirection;
    }

    public String getNextExitIc() {
        return nextExitIc;
    }

    public void setNextExitIc(String nextExitIc) {
        this.nextExitIc = nextExitIc;
    }

    public String[] getNextExitDirections() {
        return nextExitDirections;
    }

    public void setNextExitDirections(String[] nextExitDirections) {
        this.nextExitDirections = nextExitDirections;
    }

    public int getNextExitRemainDist() {
        return nextExitRemainDist;
    }

    public void setNextExitRemainDist(int nextExitRemainDist) {
        this.nextExitRemainDist = nextExitRemainDist;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public int getServiceRemainDist() {
        return serviceRemainDist;
    }

    public void setServiceRemainDist(int serviceRemainDist) {
        this.serviceRemainDist = serviceRemainDist;
    }

    public String getNextServiceName() {
        return nextServiceName;
    }

    public void setNextServiceName(String nextServiceName) {
        this.nextServiceName = nextServiceName;
    }

    public int getNextServiceRemainDist() {
        return nextServiceRemainDist;
    }

    public void setNextServiceRemainDist(int nextServiceRemainDist) {
        this.nextServiceRemainDist = nextServiceRemainDist;
    }

    public String getGateName() {
        return gateName;
    }

    public void setGateName(String gateName) {
        this.gateName = gateName;
    }

    public int getGateRemainDist() {
        return gateRemainDist;
    }

    public void setGateRemainDist(int gateRemainDist) {
        this.gateRemainDist = gateRemainDist;
    }

    public int getGateTotalDist() {
        return gateTotalDist;
    }

    public void setGateTotalDist(int gateTotalDist) {
        this.gateTotalDist = gateTotalDist;
    }

    public boolean isHideInfo() {
        return hideInfo;
    }

    public void setHideInfo(boolean hideInfo) {
        this.hideInfo = hideInfo;
    }

    public String getCurRoadName() {
        return curRoadName;
    }

    public void setCurRoadName(String curRoadName) {
        this.curRoadName = curRoadName;
    }
}
