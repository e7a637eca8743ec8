// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.routeguide.intervalSpeed.interfaces.IntervalSpeedCallback (not served): told of average-speed (interval) camera zones.
package com.baidu.navisdk.api.routeguide.intervalSpeed.interfaces;

import com.baidu.navisdk.api.routeguide.intervalSpeed.data.IntervalSpeedData;

public interface IntervalSpeedCallback {
    void onIntervalSpeedChanged(IntervalSpeedData data);
}
