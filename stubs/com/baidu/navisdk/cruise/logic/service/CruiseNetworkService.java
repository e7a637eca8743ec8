// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.cruise.logic.service.CruiseNetworkService (not in the first
// commit): the network-state service of a cruise page; it adds nothing to the base service here.
package com.baidu.navisdk.cruise.logic.service;

import com.baidu.navisdk.cruise.logic.CruiseLogicContext;
import com.baidu.navisdk.pageframe.logic.BNLogicService;

public class CruiseNetworkService<C extends CruiseLogicContext> extends BNLogicService<C> {
    public CruiseNetworkService(C context) {
        super(context);
    }
}
