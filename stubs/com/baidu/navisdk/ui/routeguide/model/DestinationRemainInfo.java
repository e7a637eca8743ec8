// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.ui.routeguide.model.DestinationRemainInfo (not served):
// what is left to the destination: traffic lights, distance (m) and time (s).
package com.baidu.navisdk.ui.routeguide.model;

import android.os.Bundle;

public class DestinationRemainInfo {
    public int remainLights;
    public int remainDistance;
    public int remainTime;

    public int getRemainLights() { return remainLights; }
    public void setRemainLights(int n) { remainLights = n; }
    public int getRemainDistance() { return remainDistance; }
    public void setRemainDistance(int d) { remainDistance = d; }
    public int getRemainTime() { return remainTime; }
    public void setRemainTime(int t) { remainTime = t; }

    public void updateDistTime(int distance, int time) {
        remainDistance = distance;
        remainTime = time;
    }

    public boolean isValid() {
        return remainDistance > 0 || remainTime > 0 || remainLights > 0;
    }

    public void reset() {
        remainLights = 0;
        remainDistance = 0;
        remainTime = 0;
    }

    /** The totals as the engine hands them ("totaldist", "totaltime"). */
    public Bundle toBundle() {
        Bundle b = new Bundle();
        b.putInt("totaldist", remainDistance);
        b.putInt("totaltime", remainTime);
        return b;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(lights=" + remainLights + ", dist=" + remainDistance + ", time=" + remainTime + ")";
    }
}
