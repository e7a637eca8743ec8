// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.data.vm.routeguide.RouteGuideViewModel (not
// served): the next manoeuvre of the guidance screen, set from the engine's guidance data.
package com.baidu.navisdk.pronavi.data.vm.routeguide;

import androidx.lifecycle.MutableLiveData;

import com.baidu.navisdk.pronavi.data.vm.routeguide.classic.ClassicGuideModel;

public class RouteGuideViewModel {
    private final MutableLiveData<ClassicGuideModel> guideModelLive = new MutableLiveData<>();

    public MutableLiveData<ClassicGuideModel> getGuideModelLive() {
        return guideModelLive;
    }

    private final MutableLiveData<com.baidu.navisdk.pronavi.data.vm.routeguide.classic.RouteGuideModel> routeGuideModelLive = new MutableLiveData<>();

    /** The next manoeuvre as the 2D guide panel shows it. */
    public MutableLiveData<com.baidu.navisdk.pronavi.data.vm.routeguide.classic.RouteGuideModel> getRouteGuideModelLive() {
        return routeGuideModelLive;
    }
}
