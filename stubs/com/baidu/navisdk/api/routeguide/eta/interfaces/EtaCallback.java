// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.routeguide.eta.interfaces.EtaCallback (not served): told of the remaining distance (m) and time (s) to the destination and of via-point events.
package com.baidu.navisdk.api.routeguide.eta.interfaces;

public interface EtaCallback {
    void onTotalRemainDistAndTimeUpdate(int dist, int time);

    void onViaPointHide();

    void onViaPointEvent(int eventNum, int index);
}
