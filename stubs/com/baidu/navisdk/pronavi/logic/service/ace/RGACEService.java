// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.logic.service.ace.RGACEService (not in the
// first commit): the ACE (green-wave advisory speed) service of car guidance; its data comes from Baidu's server, which the app does not reach.
package com.baidu.navisdk.pronavi.logic.service.ace;

import com.baidu.navisdk.pronavi.logic.base.LogicContext;
import com.baidu.navisdk.pronavi.logic.base.RGBaseLogicService;

public class RGACEService extends RGBaseLogicService<LogicContext> {
    public RGACEService(LogicContext context) {
        super(context);
    }

    @Override
    public String getServiceName() {
        return "RGACEService";
    }
}
