// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.logic.service.resultpreload.RGResultPagePreLoadService (not in the
// first commit): preloads the route-result page for when guidance ends; the stand-in pages need no preloading.
package com.baidu.navisdk.pronavi.logic.service.resultpreload;

import com.baidu.navisdk.pronavi.logic.base.LogicContext;
import com.baidu.navisdk.pronavi.logic.base.RGBaseLogicService;

public class RGResultPagePreLoadService extends RGBaseLogicService<LogicContext> {
    public RGResultPagePreLoadService(LogicContext context) {
        super(context);
    }

    @Override
    public String getServiceName() {
        return "RGResultPagePreLoadService";
    }
}
