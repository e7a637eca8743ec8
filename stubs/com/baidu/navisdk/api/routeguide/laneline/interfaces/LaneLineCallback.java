// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.routeguide.laneline.interfaces.LaneLineCallback (not served): told of the lanes at the next junction, and when they are to be hidden.
// Taken under two names (onLaneLineUpdate / onLaneLineHide, onLaneInfo / onLaneInfoHide); the stand-in engine
// calls both.
package com.baidu.navisdk.api.routeguide.laneline.interfaces;

import com.baidu.navisdk.api.common.data.laneline.LaneLineData;

public interface LaneLineCallback {
    default void onLaneLineUpdate(LaneLineData laneLineData) {
    }

    default void onLaneLineHide() {
    }

    default void onLaneInfo(LaneLineData laneLineData) {
    }

    default void onLaneInfoHide() {
    }
}
