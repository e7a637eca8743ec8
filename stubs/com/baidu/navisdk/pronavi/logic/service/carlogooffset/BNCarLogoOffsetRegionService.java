// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.logic.service.carlogooffset.BNCarLogoOffsetRegionService (not in the
// first commit): keeps the car logo out of the panels' way on the map; the stand-in map draws no car logo.
package com.baidu.navisdk.pronavi.logic.service.carlogooffset;

import com.baidu.navisdk.pronavi.logic.base.LogicContext;
import com.baidu.navisdk.pronavi.logic.base.RGBaseLogicService;

public class BNCarLogoOffsetRegionService extends RGBaseLogicService<LogicContext> {
    public BNCarLogoOffsetRegionService(LogicContext context) {
        super(context);
    }

    @Override
    public String getServiceName() {
        return "BNCarLogoOffsetRegionService";
    }
}
