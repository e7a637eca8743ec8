// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.logic.service.mutilmap.RGMultiMapStateService (not in the
// first commit): the guidance map's state on the page's MultiMapStateModel: the stand-in shows one 2D map, so guidance starts in D2.
package com.baidu.navisdk.pronavi.logic.service.mutilmap;

import com.baidu.navisdk.pronavi.logic.base.LogicContext;
import com.baidu.navisdk.pronavi.logic.base.RGBaseLogicService;

import com.baidu.navisdk.pronavi.data.model.MultiMapStateModel;
import com.baidu.navisdk.pronavi.logic.service.mutilmap.enums.MultiMapState;

public class RGMultiMapStateService extends RGBaseLogicService<LogicContext> {
    public RGMultiMapStateService(LogicContext context) {
        super(context);
    }

    @Override
    public String getServiceName() {
        return "RGMultiMapStateService";
    }

    @Override
    public void onStart() {
        super.onStart();
        mContext.getModel(MultiMapStateModel.class).updateTypeState(MultiMapState.D2);
    }
}
