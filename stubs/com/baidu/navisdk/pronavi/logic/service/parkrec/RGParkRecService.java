// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.logic.service.parkrec.RGParkRecService (not in the
// first commit): the parking recommendation near the destination; its data comes from Baidu's server, which the app does not reach.
package com.baidu.navisdk.pronavi.logic.service.parkrec;

import com.baidu.navisdk.pronavi.logic.base.LogicContext;
import com.baidu.navisdk.pronavi.logic.base.RGBaseLogicService;

public class RGParkRecService extends RGBaseLogicService<LogicContext> {
    public RGParkRecService(LogicContext context) {
        super(context);
    }

    @Override
    public String getServiceName() {
        return "RGParkRecService";
    }
}
