// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.data.vm.SwitchRouteViewModel (not served): the
// route switch the guidance screen shows; map events of a route switch (type 1, sub type 514) carry its data.
package com.baidu.navisdk.pronavi.data.vm;

import androidx.lifecycle.MutableLiveData;

import com.baidu.navisdk.comapi.base.MapEvent;
import com.baidu.navisdk.pronavi.data.SwitchRouteData;

public class SwitchRouteViewModel {
    private final MutableLiveData<SwitchRouteData> switchRouteData = new MutableLiveData<>();

    public MutableLiveData<SwitchRouteData> getSwitchRouteData() {
        return switchRouteData;
    }

    public void update(MapEvent event, int eventType, int eventSubType, Object data) {
        if (data instanceof SwitchRouteData) switchRouteData.setValue((SwitchRouteData) data);
    }
}
