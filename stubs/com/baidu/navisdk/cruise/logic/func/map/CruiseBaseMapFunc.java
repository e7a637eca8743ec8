// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.cruise.logic.func.map.CruiseBaseMapFunc (not in the first
// commit): the map part of a cruise page (the stand-in map needs no set-up).
package com.baidu.navisdk.cruise.logic.func.map;

import com.baidu.navisdk.cruise.logic.CruiseLogicContext;
import com.baidu.navisdk.pageframe.logic.BNLogicFunc;

public class CruiseBaseMapFunc<C extends CruiseLogicContext> extends BNLogicFunc<C> {
    public CruiseBaseMapFunc(C context) {
        super(context);
    }
}
