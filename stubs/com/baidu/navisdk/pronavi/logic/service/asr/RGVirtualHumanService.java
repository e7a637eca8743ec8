// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.logic.service.asr.RGVirtualHumanService (not in the
// first commit): the virtual-human voice assistant (full-version builds only).
package com.baidu.navisdk.pronavi.logic.service.asr;

import com.baidu.navisdk.pronavi.logic.base.LogicContext;
import com.baidu.navisdk.pronavi.logic.base.RGBaseLogicService;

public class RGVirtualHumanService extends RGBaseLogicService<LogicContext> {
    public RGVirtualHumanService(LogicContext context) {
        super(context);
    }

    @Override
    public String getServiceName() {
        return "RGVirtualHumanService";
    }
}
