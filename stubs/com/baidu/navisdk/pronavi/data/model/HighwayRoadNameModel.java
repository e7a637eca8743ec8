// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.data.model.HighwayRoadNameModel (not in the first
// commit): the highway road-name panel's data: the road's name info and whether the car entered or left its state.
package com.baidu.navisdk.pronavi.data.model;

import com.baidu.navisdk.framework.data.model.BaseModel;
import com.baidu.navisdk.framework.lifecycle.MutableLiveEvent;
import com.baidu.navisdk.pageframe.logic.PageLogic;
import com.baidu.navisdk.pronavi.data.RoadNameInfo;

public class HighwayRoadNameModel extends BaseModel<PageLogic> {
    public enum Status { ENTER, EXIT }

    private final MutableLiveEvent<RoadNameInfo> roadName = new MutableLiveEvent<>();
    private final MutableLiveEvent<Status> state = new MutableLiveEvent<>();

    public MutableLiveEvent<RoadNameInfo> getRoadName() { return roadName; }
    public MutableLiveEvent<Status> getState() { return state; }

    public void updateRoadName(RoadNameInfo info) {
        updateData(roadName, info);
    }

    public void updateState(Status status) {
        updateData(state, status);
    }
}
