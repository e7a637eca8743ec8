// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.data.vm.BottomBarViewModel (not served): the
// guidance bottom bar's state (navigating or not, traffic shown, the settings panel up).
package com.baidu.navisdk.pronavi.data.vm;

import androidx.lifecycle.MutableLiveData;

public class BottomBarViewModel {
    private final MutableLiveData<Boolean> navigationState = new MutableLiveData<>();
    private final MutableLiveData<Boolean> trafficState = new MutableLiveData<>();
    private final MutableLiveData<Boolean> panelVisibility = new MutableLiveData<>();

    public MutableLiveData<Boolean> getNavigationState() { return navigationState; }
    public MutableLiveData<Boolean> getTrafficState() { return trafficState; }
    public MutableLiveData<Boolean> getPanelVisibility() { return panelVisibility; }
}
