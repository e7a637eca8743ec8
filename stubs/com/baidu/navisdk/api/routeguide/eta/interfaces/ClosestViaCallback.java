// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.routeguide.eta.interfaces.ClosestViaCallback (not served): told of the remaining distance and time to the closest via point.
package com.baidu.navisdk.api.routeguide.eta.interfaces;

public interface ClosestViaCallback {
    void onClosestViaRemainUpdate(int remainDistance, int remainTime);
}
