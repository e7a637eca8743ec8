// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.data.model.recommend.along.AlongRecommendModel (not
// in the first commit): the places recommended along the route, with the distance driven when they came.
package com.baidu.navisdk.pronavi.data.model.recommend.along;

import androidx.lifecycle.MutableLiveData;

import com.baidu.navisdk.api.recommendservice.alongrecommend.data.AlongRecommendResult;
import com.baidu.navisdk.framework.data.model.BaseModel;
import com.baidu.navisdk.pageframe.logic.PageLogic;

public class AlongRecommendModel extends BaseModel<PageLogic> {
    private final MutableLiveData<AlongRecommendResult> data = new MutableLiveData<>();
    private final MutableLiveData<Integer> addDist = new MutableLiveData<>();
    private String talosResult;

    public MutableLiveData<AlongRecommendResult> getRecommendData() { return data; }
    public MutableLiveData<Integer> getAddDist() { return addDist; }
    public String getTalosResult() { return talosResult; }

    public boolean hasRecommendData() {
        return data.getValue() != null;
    }

    public void setRecommendData(AlongRecommendResult result, String talos, int carAddDist) {
        talosResult = talos;
        updateData(addDist, carAddDist);
        updateData(data, result);
    }

    public void updateAddDist(int carAddDist) {
        updateData(addDist, carAddDist);
    }

    public void clearData() {
        talosResult = null;
        updateData(data, null);
    }
}
