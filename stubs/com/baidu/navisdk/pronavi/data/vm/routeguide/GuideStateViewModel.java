// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.data.vm.routeguide.GuideStateViewModel (not
// served): which guidance panel is shown (1 default, 2 3D, 3 simple, 4 tunnel, 100 none).
package com.baidu.navisdk.pronavi.data.vm.routeguide;

import androidx.lifecycle.MutableLiveData;

public class GuideStateViewModel {
    private final MutableLiveData<Integer> modeLiveData = new MutableLiveData<>(1);

    public MutableLiveData<Integer> getModeLiveData() {
        return modeLiveData;
    }

    public int getMode() {
        Integer mode = modeLiveData.getValue();
        return mode == null ? 1 : mode;
    }

    public void setMode(int mode) {
        modeLiveData.setValue(mode);
    }

    private final MutableLiveData<Integer> typeState = new MutableLiveData<>();

    /** The guidance type shown (2 while a type without lane lines is up). */
    public MutableLiveData<Integer> getTypeState() {
        return typeState;
    }
}
