// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.data.vm.multiroute.MultiRouteViewModel (not
// served): whether the multi-route tabs show on the guidance screen.
package com.baidu.navisdk.pronavi.data.vm.multiroute;

import androidx.lifecycle.MutableLiveData;

public class MultiRouteViewModel {
    private final MutableLiveData<Boolean> showTabLiveData = new MutableLiveData<>(false);

    public MutableLiveData<Boolean> getShowTabLiveData() {
        return showTabLiveData;
    }
}
