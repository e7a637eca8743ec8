// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.logic.service.tunnel.RoadChangeListener (not in
// the first commit): told when the driven route changes (type 1..5: the kind of change).
package com.baidu.navisdk.pronavi.logic.service.tunnel;

public interface RoadChangeListener {
    void onDrivingRouteChange(int type);
}
