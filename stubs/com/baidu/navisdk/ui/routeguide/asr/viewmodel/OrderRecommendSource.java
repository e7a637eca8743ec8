// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.ui.routeguide.asr.viewmodel.OrderRecommendSource (not
// served): the wake-up suggestions of the voice panel ("你可以说…"), posted once started.
package com.baidu.navisdk.ui.routeguide.asr.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.baidu.navisdk.model.asr.RecommendModel;
import com.baidu.navisdk.pronavi.ui.base.UiContext;

public class OrderRecommendSource {
    private final UiContext context;
    private final MutableLiveData<RecommendModel> orderRecommendLiveData = new MutableLiveData<>();

    public OrderRecommendSource(UiContext context) {
        this.context = context;
    }

    public void start() {
        orderRecommendLiveData.setValue(new RecommendModel("你可以说：查看全程", "小度在听"));
    }

    public MutableLiveData<RecommendModel> getOrderRecommendLiveData() {
        return orderRecommendLiveData;
    }
}
