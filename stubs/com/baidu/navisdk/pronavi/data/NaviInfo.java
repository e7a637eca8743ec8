// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.data.NaviInfo (not in the first commit): the
// driven distance and time as shown text.
package com.baidu.navisdk.pronavi.data;

public class NaviInfo {
    private String distanceText;
    private String timeText;

    public String getDistanceText() { return distanceText; }
    public void setDistanceText(String t) { distanceText = t; }
    public String getTimeText() { return timeText; }
    public void setTimeText(String t) { timeText = t; }

    @Override
    public String toString() {
        return distanceText + " " + timeText;
    }
}
