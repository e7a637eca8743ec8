// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.data.model.HighSpeedModel (not served): whether
// the car is on a highway (the guidance screen then uses the highway speed style); set from the engine's data.
package com.baidu.navisdk.pronavi.data.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

public class HighSpeedModel {
    public enum HighSpeedState {
        ENTER, EXIT
    }

    private final MutableLiveData<HighSpeedState> state = new MutableLiveData<>(HighSpeedState.EXIT);

    public LiveData<HighSpeedState> stateLiveData() {
        return state;
    }

    public void update(HighSpeedState value) {
        state.setValue(value);
    }
}
