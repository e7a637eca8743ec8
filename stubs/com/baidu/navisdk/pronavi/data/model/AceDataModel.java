// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.data.model.AceDataModel (not served): the ACE
// (adaptive cruise) state and speeds the engine reports.
package com.baidu.navisdk.pronavi.data.model;

import androidx.lifecycle.MutableLiveData;

import com.baidu.navisdk.ui.routeguide.ace.AceSpeedInfo;
import com.baidu.navisdk.ui.routeguide.ace.AceStatus;

public class AceDataModel {
    private final MutableLiveData<AceStatus> statusData = new MutableLiveData<>();
    private final MutableLiveData<AceSpeedInfo> speedData = new MutableLiveData<>();

    public MutableLiveData<AceStatus> getStatusData() {
        return statusData;
    }

    public MutableLiveData<AceSpeedInfo> getSpeedData() {
        return speedData;
    }
}
