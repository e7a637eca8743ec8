/*
 * Singleton holder whose createApi returns an AppVersionConfig; ApiHolder.getApi builds it on
 * first request, initializes it, and keeps it until release is called.
 */
package com.baidu.navisdk.api.appconfig;

import com.baidu.navisdk.api.ApiHolder;
import com.baidu.navisdk.autoinject.annotation.Inject;
import com.baidu.navisdk.impl.appconfig.AppVersionConfig;

/**
 * AppConfigApiHolder - 应用配置API持有者
 */
public final class AppConfigApiHolder extends ApiHolder<AppConfigApi> {
    public static final AppConfigApiHolder INSTANCE = new AppConfigApiHolder();

    private AppConfigApiHolder() {
    }

    @Override
    @Inject
    public AppConfigApi createApi() {
        return new AppVersionConfig();
    }
}
