// Stand-in for the Baidu navigation SDK's service call of a page logic (PageLogic.getServiceApi(), not in the first
// commit): names a service registered on the page (BaseContext.putService) and an action, and sends the action to
// that service's handleApi; nothing happens when no such service is registered.
package com.baidu.navisdk.pageframe.logic;

import com.baidu.navisdk.apicenter.ApiRequest;
import com.baidu.navisdk.apicenter.ApiResult;
import com.baidu.navisdk.framework.func.Func;

public class ServiceApi {
    private final PageLogic logic;
    private String service;
    private int action;

    public ServiceApi(PageLogic logic) {
        this.logic = logic;
    }

    public ServiceApi withService(String service) {
        this.service = service;
        return this;
    }

    public ServiceApi withAction(int action) {
        this.action = action;
        return this;
    }

    public ApiResult call() {
        Object target = service == null ? null : logic.getService(service);
        return target instanceof Func ? ((Func<?>) target).handleApi(new ApiRequest(action, 0)) : null;
    }
}
