// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.context.support.service.ServiceRegistry (not served):
// a provider makes a context's service when it is registered.
package com.baidu.navisdk.context.support.service;

import com.baidu.navisdk.context.BNContext;

public final class ServiceRegistry {
    private ServiceRegistry() { }

    public interface Provider<T> {
        T provide(BNContext context);
    }
}
