// Stand-in for the Baidu navigation SDK's lane guidance view interface in com.baidu.navisdk.laneline.view (not
// served): what a lane guidance view does (take new lane data).
package com.baidu.navisdk.laneline.view;

import com.baidu.navisdk.api.common.data.laneline.LaneLineData;

import java.util.ArrayList;

public interface ILaneLineView {
    void updateLaneLineData(ArrayList<?> lanes, LaneLineData data);
}
