// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.data.model.indoorpark.IndoorParkModel (not
// served): the indoor-park state of the guidance: whether the car is in a park, the floor state the indoor-park
// panel shows, the park's data and its guidance info.
package com.baidu.navisdk.pronavi.data.model.indoorpark;

import androidx.lifecycle.MutableLiveData;

import com.baidu.navisdk.ui.routeguide.model.RouteGuideInfo;

public class IndoorParkModel {
    /** Whether indoor-park guidance is on. */
    public static class ParkState {
        private boolean active;

        public boolean isActive() {
            return active;
        }

        public void setActive(boolean active) {
            this.active = active;
        }
    }

    private final ParkState parkState = new ParkState();
    private final MutableLiveData<Integer> floorState = new MutableLiveData<>();
    private Object parkData;
    private RouteGuideInfo routeGuideInfo;

    public ParkState getParkState() {
        return parkState;
    }

    public MutableLiveData<Integer> getFloorState() {
        return floorState;
    }

    public Object getParkData() {
        return parkData;
    }

    public void setParkData(Object data) {
        parkData = data;
    }

    public RouteGuideInfo getRouteGuideInfo() {
        return routeGuideInfo;
    }

    public void setRouteGuideInfo(RouteGuideInfo info) {
        routeGuideInfo = info;
    }
}
