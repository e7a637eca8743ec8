// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.model.datastruct.RemainInfo (not served): a distance (m)
// and a time (s), e.g. what was driven since guidance began.
package com.baidu.navisdk.model.datastruct;

public class RemainInfo {
    private int remainDistance;
    private long remainTime;

    public RemainInfo() {
    }

    public RemainInfo(int distance, long time) {
        this.remainDistance = distance;
        this.remainTime = time;
    }

    public int getRemainDistance() { return remainDistance; }
    public void setRemainDistance(int d) { remainDistance = d; }
    public long getRemainTime() { return remainTime; }
    public void setRemainTime(long t) { remainTime = t; }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(" + remainDistance + " m, " + remainTime + " s)";
    }
}
