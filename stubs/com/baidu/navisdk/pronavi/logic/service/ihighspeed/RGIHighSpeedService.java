// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.logic.service.ihighspeed.RGIHighSpeedService (not in the
// first commit): the highway panel's service (service areas and exits ahead); the stand-in engine sends no highway facilities, so it has nothing to add.
package com.baidu.navisdk.pronavi.logic.service.ihighspeed;

import com.baidu.navisdk.pronavi.logic.base.LogicContext;
import com.baidu.navisdk.pronavi.logic.base.RGBaseLogicService;

public class RGIHighSpeedService extends RGBaseLogicService<LogicContext> {
    public RGIHighSpeedService(LogicContext context) {
        super(context);
    }

    @Override
    public String getServiceName() {
        return "RGIHighSpeedService";
    }
}
