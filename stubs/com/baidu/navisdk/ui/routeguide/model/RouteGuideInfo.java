// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.ui.routeguide.model.RouteGuideInfo (not served): the
// indoor-park guidance data (the park, the stall the car is at and the one it is going to, route tips).
package com.baidu.navisdk.ui.routeguide.model;

import com.baidu.navisdk.api.common.data.RoutePlanNode;

import java.util.List;

public class RouteGuideInfo {
    /** One parking stall. */
    public static class Stall {
        private final String name;

        public Stall(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    private String parkId;
    private Stall curStall;
    private Stall targetStall;
    private boolean inIndoorPark;
    private String stallAddress;
    private boolean showRouteTips;
    private List<String> routeTips;
    private RoutePlanNode endNode;

    public String getParkId() { return parkId; }
    public void setParkId(String parkId) { this.parkId = parkId; }
    public Stall getCurStall() { return curStall; }
    public void setCurStall(Stall stall) { curStall = stall; }
    public Stall getTargetStall() { return targetStall; }
    public void setTargetStall(Stall stall) { targetStall = stall; }
    public boolean isInIndoorPark() { return inIndoorPark; }
    public void setInIndoorPark(boolean in) { inIndoorPark = in; }
    public String getStallAddress() { return stallAddress; }
    public void setStallAddress(String address) { stallAddress = address; }
    public boolean isShowRouteTips() { return showRouteTips; }
    public void setShowRouteTips(boolean show) { showRouteTips = show; }
    public List<String> getRouteTips() { return routeTips; }
    public void setRouteTips(List<String> tips) { routeTips = tips; }
    public RoutePlanNode getEndNode() { return endNode; }
    public void setEndNode(RoutePlanNode node) { endNode = node; }
}
