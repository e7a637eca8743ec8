// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.routeguide.guidance.data.FastwayExitData (not served): the expressway exit ahead (road, distances).
package com.baidu.navisdk.api.routeguide.guidance.data;

public class FastwayExitData {
    private String roadName = "";
    private String roadId;
    private int remainDist;
    private int addDist;

    public String getRoadName() {
        return roadName;
    }

    public void setRoadName(String roadName) {
        this.roadName = roadName;
    }

    public String getRoadId() {
        return roadId;
    }

    public void setRoadId(String roadId) {
        this.roadId = roadId;
    }

    public int getRemainDist() {
        return remainDist;
    }

    public void setRemainDist(int remainDist) {
        this.remainDist = remainDist;
    }

    public int getAddDist() {
        return addDist;
    }

    public void setAddDist(int addDist) {
        this.addDist = addDist;
    }
}
