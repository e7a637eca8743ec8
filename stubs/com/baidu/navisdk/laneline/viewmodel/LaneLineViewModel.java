// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.laneline.viewmodel.LaneLineViewModel (not served): the
// lane guidance the lane-line views show (the lanes as a list, and the whole data); set from the engine's
// guidance data.
package com.baidu.navisdk.laneline.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.baidu.navisdk.api.common.data.laneline.LaneLineData;

import java.util.ArrayList;

public class LaneLineViewModel {
    private final MutableLiveData<ArrayList<LaneLineData.Lane>> laneList = new MutableLiveData<>();
    private final MutableLiveData<LaneLineData> laneLineData = new MutableLiveData<>();

    public MutableLiveData<ArrayList<LaneLineData.Lane>> getLaneList() {
        return laneList;
    }

    public MutableLiveData<LaneLineData> getLaneLineData() {
        return laneLineData;
    }

    public boolean hasLaneLineData() {
        LaneLineData data = laneLineData.getValue();
        return data != null && data.isValid() && !data.getLanes().isEmpty();
    }

    /** Engine side: new lane guidance (or null when the junction is passed). */
    public void update(LaneLineData data) {
        laneLineData.setValue(data);
        laneList.setValue(data == null ? new ArrayList<>() : new ArrayList<>(data.getLanes()));
    }
}
