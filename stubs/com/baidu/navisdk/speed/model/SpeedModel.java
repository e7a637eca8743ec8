// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.speed.model.SpeedModel (not in the first commit): the
// car's speed, the road's limit and whether the speed view is hidden, as one SpeedData source.
package com.baidu.navisdk.speed.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.baidu.navisdk.framework.data.model.BaseModel;
import com.baidu.navisdk.pageframe.logic.PageLogic;
import com.baidu.navisdk.speed.data.SpeedData;

public class SpeedModel extends BaseModel<PageLogic> {
    private final SpeedData data = new SpeedData();
    private final MutableLiveData<SpeedData> speedSource = new MutableLiveData<>();
    private final MutableLiveData<Boolean> hidden = new MutableLiveData<>(false);

    public LiveData<SpeedData> getSpeedSource() { return speedSource; }
    public LiveData<Boolean> getHideState() { return hidden; }

    public void updateSpeed(double speed) {
        data.setDisplaySpeed((int) Math.round(speed));
        data.setValid(speed >= 0);
        updateLiveData(speedSource, data);
    }

    public void updateSpeedLimit(int limit) {
        data.setSpeed(limit);
        updateLiveData(speedSource, data);
    }

    public void updateHideState(boolean hide) {
        updateLiveData(hidden, hide);
    }

    public void reset() {
        data.setDisplaySpeed(0);
        data.setSpeed(0);
        data.setValid(false);
        updateLiveData(speedSource, data);
    }
}
