// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.speed.model.AceModel (not in the first commit): the
// green-wave (ACE) data of a page: area/green-line state, the light ahead and the green speed range.
package com.baidu.navisdk.speed.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.baidu.navisdk.framework.data.model.BaseModel;
import com.baidu.navisdk.pageframe.logic.PageLogic;
import com.baidu.navisdk.speed.data.AceStatusData;
import com.baidu.navisdk.speed.data.LightStatusData;
import com.baidu.navisdk.speed.data.SpeedRange;

public class AceModel extends BaseModel<PageLogic> {
    private final MutableLiveData<AceStatusData> aceStatus = new MutableLiveData<>();
    private final MutableLiveData<LightStatusData> lightStatus = new MutableLiveData<>();
    private final MutableLiveData<SpeedRange> speedRange = new MutableLiveData<>();

    public MutableLiveData<AceStatusData> aceStatusData() { return aceStatus; }
    public MutableLiveData<LightStatusData> lightStatusData() { return lightStatus; }
    public MutableLiveData<SpeedRange> speedRangeData() { return speedRange; }

    /** The light ahead, which decides whether the plain speed or the green-light speed shows. */
    public LiveData<LightStatusData> getStatusSource() { return lightStatus; }
}
