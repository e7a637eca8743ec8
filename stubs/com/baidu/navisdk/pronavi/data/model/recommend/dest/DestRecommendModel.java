// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.data.model.recommend.dest.DestRecommendModel (not in
// the first commit): the places recommended near the destination, and whether they came after a destination change.
package com.baidu.navisdk.pronavi.data.model.recommend.dest;

import androidx.lifecycle.MutableLiveData;

import com.baidu.navisdk.api.recommendservice.alonghotel.data.AlongHotelResult;
import com.baidu.navisdk.framework.data.model.BaseModel;
import com.baidu.navisdk.pageframe.logic.PageLogic;

public class DestRecommendModel extends BaseModel<PageLogic> {
    private final MutableLiveData<AlongHotelResult> data = new MutableLiveData<>();
    private volatile boolean destChanged;

    public MutableLiveData<AlongHotelResult> getRecommendData() { return data; }
    public boolean isDestChanged() { return destChanged; }

    public void setRecommendData(AlongHotelResult result, boolean destChanged) {
        this.destChanged = destChanged;
        updateData(data, result);
    }

    public void clearData() {
        updateData(data, null);
    }
}
