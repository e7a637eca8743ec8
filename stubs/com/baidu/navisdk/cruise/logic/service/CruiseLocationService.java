// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.cruise.logic.service.CruiseLocationService (not in the first
// commit): the location service of a cruise page; it adds nothing to the base service here.
package com.baidu.navisdk.cruise.logic.service;

import com.baidu.navisdk.cruise.logic.CruiseLogicContext;
import com.baidu.navisdk.pageframe.logic.BNLogicService;

public class CruiseLocationService<C extends CruiseLogicContext> extends BNLogicService<C> {
    public CruiseLocationService(C context) {
        super(context);
    }
}
