// Stand-in for the Baidu navigation SDK's driving data sample (com.baidu.navisdk.model.datastruct.ReservedStub, an
// obfuscated name): the distance and time driven since guidance began; valid once either is above zero.
package com.baidu.navisdk.model.datastruct;

public class ReservedStub extends RemainInfo {
    public ReservedStub(int distance, long time) {
        super(distance, time);
    }

    public boolean isValid() {
        return getRemainDistance() > 0 || getRemainTime() > 0;
    }
}
