// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.context.support.service.ServiceManager: here only its
// factory contract, which BaseContext.registerService takes to build a service on first use.
package com.baidu.navisdk.context.support.service;

import com.baidu.navisdk.context.BNContext;

public final class ServiceManager {
    private ServiceManager() { }

    public interface ServiceFactory<T> {
        T create(BNContext context);
    }
}
