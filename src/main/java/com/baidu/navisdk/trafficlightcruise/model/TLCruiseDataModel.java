/*
 * Holds a CruiseAddrState live event and hands it out only as LiveData, so callers of getLiveData
 * cannot set values through that reference.
 */
package com.baidu.navisdk.trafficlightcruise.model;

import androidx.lifecycle.LiveData;

import com.baidu.navisdk.framework.data.model.BaseModel;
import com.baidu.navisdk.framework.lifecycle.MutableLiveEvent;
import com.baidu.navisdk.pageframe.logic.PageLogic;
import com.baidu.navisdk.trafficlightcruise.data.CruiseAddrState;

public final class TLCruiseDataModel extends BaseModel<PageLogic> {
    private final MutableLiveEvent<CruiseAddrState> liveData = new MutableLiveEvent<>();

    public final LiveData<CruiseAddrState> getLiveData() {
        return this.liveData;
    }
}
