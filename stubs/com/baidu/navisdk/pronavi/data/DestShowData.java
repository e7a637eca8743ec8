// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.data.DestShowData (not served): the ETA shown
// for the destination on the guidance screen (arrival time, remaining time and distance, as display texts).
package com.baidu.navisdk.pronavi.data;

public class DestShowData {
    private final String arriveTime;
    private final String remainTime;
    private final String remainDist;

    public DestShowData(String arriveTime, String remainTime, String remainDist) {
        this.arriveTime = arriveTime;
        this.remainTime = remainTime;
        this.remainDist = remainDist;
    }

    public String getArriveTime() {
        return arriveTime;
    }

    public String getRemainTime() {
        return remainTime;
    }

    public String getRemainDist() {
        return remainDist;
    }
}
