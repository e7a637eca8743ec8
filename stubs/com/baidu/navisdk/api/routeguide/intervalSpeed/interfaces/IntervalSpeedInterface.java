// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.routeguide.intervalSpeed.interfaces.IntervalSpeedInterface (not served): told of the interval speed check (区间测速) being driven through.
package com.baidu.navisdk.api.routeguide.intervalSpeed.interfaces;

public interface IntervalSpeedInterface {
    void onShowIntervalSpeed(int remainDist, int avgSpeed, int overSpeed);

    void onUpdateIntervalSpeed(int avgSpeed, int overSpeed);

    void onHideIntervalSpeed();
}
