// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.cruise.logic.service.CruiseRouteGuideService (not in the first
// commit): the route-guide service of a cruise page (the stand-in engine starts no cruise guidance of its own); it adds nothing to the base service here.
package com.baidu.navisdk.cruise.logic.service;

import com.baidu.navisdk.cruise.logic.CruiseLogicContext;
import com.baidu.navisdk.pageframe.logic.BNLogicService;

public class CruiseRouteGuideService<C extends CruiseLogicContext> extends BNLogicService<C> {
    public CruiseRouteGuideService(C context) {
        super(context);
    }
}
