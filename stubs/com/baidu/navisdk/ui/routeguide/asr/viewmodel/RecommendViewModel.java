// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.ui.routeguide.asr.viewmodel.RecommendViewModel (not
// served): the command suggestion the voice panel shows while listening, posted once started.
package com.baidu.navisdk.ui.routeguide.asr.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.baidu.navisdk.model.asr.RecommendModel;
import com.baidu.navisdk.pronavi.ui.base.UiContext;

public class RecommendViewModel {
    private final UiContext context;
    private final MutableLiveData<RecommendModel> recommendLiveData = new MutableLiveData<>();

    public RecommendViewModel(UiContext context) {
        this.context = context;
    }

    public void start() {
        recommendLiveData.setValue(new RecommendModel("你可以说：躲避拥堵", ""));
    }

    public MutableLiveData<RecommendModel> getRecommendLiveData() {
        return recommendLiveData;
    }

    public RecommendModel getCurrentRecommend() {
        return recommendLiveData.getValue();
    }
}
