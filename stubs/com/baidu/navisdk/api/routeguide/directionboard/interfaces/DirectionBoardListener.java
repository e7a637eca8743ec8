// Stand-in for the Baidu navigation SDK's
// com.baidu.navisdk.api.routeguide.directionboard.interfaces.DirectionBoardListener (not served): told of each
// direction board (its phase and what it shows, null when hidden).
package com.baidu.navisdk.api.routeguide.directionboard.interfaces;

import com.baidu.navisdk.api.common.data.servicearea.ServiceAreaInfo;
import com.baidu.navisdk.api.routeguide.directionboard.data.DirectionBoardState;

public interface DirectionBoardListener {
    void onDirectionBoardUpdate(DirectionBoardState state, ServiceAreaInfo info);
}
