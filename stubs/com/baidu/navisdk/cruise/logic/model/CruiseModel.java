// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.cruise.logic.model.CruiseModel (not in the first commit):
// the cruise page's state; its LiveData says when the page should close by itself (auto exit).
package com.baidu.navisdk.cruise.logic.model;

import androidx.lifecycle.MutableLiveData;

import com.baidu.navisdk.framework.data.model.BaseModel;
import com.baidu.navisdk.pageframe.logic.PageLogic;

public class CruiseModel extends BaseModel<PageLogic> {
    private final MutableLiveData<Boolean> autoExit = new MutableLiveData<>();

    public MutableLiveData<Boolean> getLiveData() {
        return autoExit;
    }
}
