// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.routeguide.guidance.data.NormalGuideData (not served): the next manoeuvre of plain guidance (turn icon, road after it, distance to it) as the engine sends it.
package com.baidu.navisdk.api.routeguide.guidance.data;

public class NormalGuideData {
    private int resId;
    private String iconName = "";
    private String roadName = "";
    private int remainDist;
    private String curRoadName = "";
    private boolean firstGuide;

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public String getRoadName() {
        return roadName;
    }

    public void setRoadName(String roadName) {
        this.roadName = roadName;
    }

    public int getRemainDist() {
        return remainDist;
    }

    public void setRemainDist(int remainDist) {
        this.remainDist = remainDist;
    }

    public String getCurRoadName() {
        return curRoadName;
    }

    public void setCurRoadName(String curRoadName) {
        this.curRoadName = curRoadName;
    }

    public boolean isFirstGuide() {
        return firstGuide;
    }

    public void setFirstGuide(boolean firstGuide) {
        this.firstGuide = firstGuide;
    }

    /** The road after the manoeuvre. */
    public String getNextRoadName() {
        return roadName;
    }

    /** The manoeuvre's icon name (e.g. "turn_right.png"). */
    public String getNextTurn() {
        return iconName;
    }

    @Override
    public String toString() {
        return "NormalGuideData(" + iconName + ", " + remainDist + "m, " + roadName + ")";
    }
}
