// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.logic.service.parkrec.RGSmartSpaceParkService (not in the
// first commit): the smart parking-space guidance in car parks; no car-park data in the stand-in.
package com.baidu.navisdk.pronavi.logic.service.parkrec;

import com.baidu.navisdk.pronavi.logic.base.LogicContext;
import com.baidu.navisdk.pronavi.logic.base.RGBaseLogicService;

public class RGSmartSpaceParkService extends RGBaseLogicService<LogicContext> {
    public RGSmartSpaceParkService(LogicContext context) {
        super(context);
    }

    @Override
    public String getServiceName() {
        return "RGSmartSpaceParkService";
    }
}
