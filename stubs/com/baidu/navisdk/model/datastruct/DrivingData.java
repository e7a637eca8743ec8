// Stand-in for the Baidu navigation SDK's driving data sample, as DrivingDataModule gives it: the distance and time
// driven since guidance began; valid once either is above zero.
package com.baidu.navisdk.model.datastruct;

public class DrivingData extends RemainInfo {
    public DrivingData(int distance, long time) {
        super(distance, time);
    }

    public boolean isValid() {
        return getRemainDistance() > 0 || getRemainTime() > 0;
    }
}
