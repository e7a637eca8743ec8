// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.routeguide.roadchange.RoadChangeCallback (not served): told when the car changes to another road (e.g. main road / side road).
package com.baidu.navisdk.api.routeguide.roadchange;

public interface RoadChangeCallback {
    void onRoadChange(int type);
}
