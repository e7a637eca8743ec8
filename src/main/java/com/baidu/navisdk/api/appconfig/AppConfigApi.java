/*
 * Base for app configuration components: subclasses provide the app key and secret, while init and
 * shutdown defer to ApiComponent's shared default behaviour.
 */
package com.baidu.navisdk.api.appconfig;

import com.baidu.navisdk.api.ApiComponent;

/**
 * AppConfigApi - 应用配置API
 */
public abstract class AppConfigApi implements ApiComponent {
    public abstract String getAppKey();
    public abstract String getAppSecret();

    @Override
    public void init() {
        ApiComponent.DefaultImpls.init(this);
    }

    @Override
    public void shutdown() {
        ApiComponent.DefaultImpls.shutdown(this);
    }
}
