// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.cruise.logic.func.mapevent.CruiseMapEventFunc (not in the first
// commit): the map-event part of a cruise page (the stand-in map sends no events).
package com.baidu.navisdk.cruise.logic.func.mapevent;

import com.baidu.navisdk.cruise.logic.CruiseLogicContext;
import com.baidu.navisdk.pageframe.logic.BNLogicFunc;

public class CruiseMapEventFunc<C extends CruiseLogicContext> extends BNLogicFunc<C> {
    public CruiseMapEventFunc(C context) {
        super(context);
    }
}
