// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.data.vm.SafetyEscortViewModel (not served): the
// safety escort (whether it runs, the lane it guards: 1 left, 2 middle, 3 right, 4 emergency, -1 none).
package com.baidu.navisdk.pronavi.data.vm;

import androidx.lifecycle.MutableLiveData;

public class SafetyEscortViewModel {
    private final MutableLiveData<Boolean> startEscort = new MutableLiveData<>(false);
    private int lane = -1;

    public MutableLiveData<Boolean> isStartEscort() {
        return startEscort;
    }

    public void selectLane(int lane) {
        this.lane = lane;
    }

    public int getLane() {
        return lane;
    }

    public void stopEscort() {
        startEscort.setValue(false);
        lane = -1;
    }
}
