// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.cruise.logic.CruiseLogicFrame (not in the first commit):
// the logic frame of a cruise page; a subclass installs its funcs (initFuncs, from BNLogicFrame) and its services
// (initServices, right after) with setFuncs / setServices.
package com.baidu.navisdk.cruise.logic;

import com.baidu.navisdk.logicframe.LogicFunc;
import com.baidu.navisdk.logicframe.LogicService;
import com.baidu.navisdk.pageframe.logic.BNLogicFrame;

public abstract class CruiseLogicFrame<C extends CruiseLogicContext> extends BNLogicFrame<C> {
    protected String logTag = "CruiseLogicFrame";

    public CruiseLogicFrame(C context) {
        super(context);
        logTag = getClass().getSimpleName();
        initServices();
    }

    public void initServices() {
    }

    public final void setFuncs(LogicFunc<C> func) {
        addFunc(func);
    }

    public final void setServices(LogicService<C> service) {
        addService(service);
    }
}
