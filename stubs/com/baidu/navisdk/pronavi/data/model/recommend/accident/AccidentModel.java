// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.data.model.recommend.accident.AccidentModel (not in
// the first commit): the accident events ahead on the route for the guidance page. The list shows the events still
// ahead of the car (their distance from the route start beyond the distance driven); each new position asks for a
// refresh through getCarAddDistLiveData.
package com.baidu.navisdk.pronavi.data.model.recommend.accident;

import androidx.lifecycle.MutableLiveData;

import com.baidu.navisdk.api.recommendservice.accident.data.AccidentRecommend;
import com.baidu.navisdk.api.recommendservice.accident.data.ChatData;
import com.baidu.navisdk.comapi.routeguide.BNRouteGuider;
import com.baidu.navisdk.framework.data.model.BaseModel;
import com.baidu.navisdk.pageframe.logic.PageLogic;

import java.util.ArrayList;
import java.util.List;

public class AccidentModel extends BaseModel<PageLogic> {
    private final MutableLiveData<Boolean> carAddDist = new MutableLiveData<>();
    private final MutableLiveData<ChatData> chatData = new MutableLiveData<>();
    private final MutableLiveData<List<AccidentRecommend>> accidents = new MutableLiveData<>();
    private List<AccidentRecommend> all = new ArrayList<>();

    public MutableLiveData<Boolean> getCarAddDistLiveData() { return carAddDist; }
    public MutableLiveData<ChatData> getChatDataLiveData() { return chatData; }
    public MutableLiveData<List<AccidentRecommend>> getAccidentListLiveData() { return accidents; }

    public void updateAccidentList(List<AccidentRecommend> list, int carAddDist) {
        all = new ArrayList<>(list);
        show(carAddDist);
    }

    public void refreshByCarAddDist() {
        if (accidents.getValue() == null) return;
        show(BNRouteGuider.getInstance().getAddDist());
    }

    private void show(int carAddDist) {
        List<AccidentRecommend> ahead = new ArrayList<>();
        for (AccidentRecommend a : all) if (a.addDist > carAddDist) ahead.add(a);
        updateData(accidents, ahead);
    }

    public void clearRecommend() {
        all = new ArrayList<>();
        updateData(accidents, null);
    }
}
