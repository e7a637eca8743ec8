// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.util.statistic.ProNaviStatItem (not served): the guidance
// session's statistics; keeps the last remaining distance recorded.
package com.baidu.navisdk.util.statistic;

public final class ProNaviStatItem {
    private static final ProNaviStatItem INSTANCE = new ProNaviStatItem();
    private volatile long distance;

    public static ProNaviStatItem getInstance() {
        return INSTANCE;
    }

    public void recordDistance(long metres) {
        distance = metres;
    }

    public long getDistance() {
        return distance;
    }
}
