// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.cruise.logic.service.CruiseBaseMapService (not in the first
// commit): the map service of a cruise page; it adds nothing to the base service here.
package com.baidu.navisdk.cruise.logic.service;

import com.baidu.navisdk.cruise.logic.CruiseLogicContext;
import com.baidu.navisdk.pageframe.logic.BNLogicService;

public class CruiseBaseMapService<C extends CruiseLogicContext> extends BNLogicService<C> {
    public CruiseBaseMapService(C context) {
        super(context);
    }
}
