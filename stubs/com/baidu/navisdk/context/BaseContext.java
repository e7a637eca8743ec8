// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.context.BaseContext: an SDK context that hands the
// Android context and services on to a base context, and keeps services of its own (built by their factory on
// first use).
package com.baidu.navisdk.context;

import android.content.Context;

import com.baidu.navisdk.context.support.service.ServiceManager;
import com.baidu.navisdk.ui.UiAdapterService;

import java.util.HashMap;
import java.util.Map;

public class BaseContext extends BNContext {
    private BNContext base;
    private final Map<String, Object> services = new HashMap<>();
    private final Map<String, ServiceManager.ServiceFactory<?>> factories = new HashMap<>();

    public BaseContext() {
        super();
    }

    public BaseContext(BNContext base) {
        super();
        this.base = base;
    }

    public void setBaseContext(BNContext base) {
        this.base = base;
    }

    public BNContext getBaseContext() {
        return base;
    }

    @Override
    public Context getContext() {
        return base == null ? null : base.getContext();
    }

    public <T> void registerService(String name, Class<T> type, ServiceManager.ServiceFactory<T> factory) {
        synchronized (services) {
            services.remove(name);
            factories.put(name, factory);
        }
    }

    @Override
    public void putService(String name, Object service) {
        synchronized (services) {
            services.put(name, service);
        }
    }

    @Override
    public Object getService(String name) {
        synchronized (services) {
            Object service = services.get(name);
            if (service != null) return service;
            ServiceManager.ServiceFactory<?> factory = factories.get(name);
            if (factory != null) {
                service = factory.create(this);
                if (service != null) {
                    services.put(name, service);
                    return service;
                }
            }
        }
        return base == null ? null : base.getService(name);
    }

    public UiAdapterService getUiAdapter() {
        Object service = getService("ui_adapter_service");
        return service instanceof UiAdapterService ? (UiAdapterService) service : null;
    }

    public void destroy() {
        synchronized (services) {
            services.clear();
            factories.clear();
        }
    }
}
