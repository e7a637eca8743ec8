// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.logic.service.recommend.accident.RGAccidentEnlargeMapService (not in the
// first commit): the enlarged map of an accident event ahead; its pictures come from Baidu's server, which the app does not reach.
package com.baidu.navisdk.pronavi.logic.service.recommend.accident;

import com.baidu.navisdk.pronavi.logic.base.LogicContext;
import com.baidu.navisdk.pronavi.logic.base.RGBaseLogicService;

public class RGAccidentEnlargeMapService extends RGBaseLogicService<LogicContext> {
    public RGAccidentEnlargeMapService(LogicContext context) {
        super(context);
    }

    @Override
    public String getServiceName() {
        return "RGAccidentEnlargeMapService";
    }
}
