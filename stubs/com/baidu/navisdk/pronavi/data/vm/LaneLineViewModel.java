// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.data.vm.LaneLineViewModel (not served): the
// lane lines of the guidance screen: the lanes ahead (one code per lane, from the engine), whether they show, and the
// guide panel's lane-line state.
package com.baidu.navisdk.pronavi.data.vm;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;

public class LaneLineViewModel {
    private final MutableLiveData<ArrayList<Integer>> laneItemsLiveData = new MutableLiveData<>();
    private final MutableLiveData<Object> laneData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> laneLineState = new MutableLiveData<>(false);
    private boolean routeGuideShowing = true;

    public MutableLiveData<ArrayList<Integer>> getLaneItemsLiveData() {
        return laneItemsLiveData;
    }

    /** The source the lane items come from (the same data). */
    public MutableLiveData<ArrayList<Integer>> getLaneItemsSourceLiveData() {
        return laneItemsLiveData;
    }

    public MutableLiveData<Object> getLaneData() {
        return laneData;
    }

    public MutableLiveData<Boolean> getLaneLineState() {
        return laneLineState;
    }

    public boolean isLaneShow() {
        return Boolean.TRUE.equals(laneLineState.getValue());
    }

    public boolean getRouteGuideShowing() {
        return routeGuideShowing;
    }

    public void setRouteGuideShowing(boolean showing) {
        routeGuideShowing = showing;
    }

    /** The engine's lanes ahead: shows them (or hides the lane line when there are none). */
    public void setLanes(ArrayList<Integer> lanes, Object data) {
        laneData.setValue(data);
        laneLineState.setValue(lanes != null && !lanes.isEmpty());
        laneItemsLiveData.setValue(lanes);
    }
}
