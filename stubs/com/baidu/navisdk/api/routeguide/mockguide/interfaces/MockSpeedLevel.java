// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.routeguide.mockguide.interfaces.MockSpeedLevel
// (not served): the speed steps of the route demo (simulated guidance).
package com.baidu.navisdk.api.routeguide.mockguide.interfaces;

public enum MockSpeedLevel {
    SPEED_LOW(1), SPEED_MIDDLE(2), SPEED_HIGH(3);

    private final int value;

    MockSpeedLevel(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
