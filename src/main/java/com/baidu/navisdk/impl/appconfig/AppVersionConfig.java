/*
 * Supplies app configuration values; the app key and the app secret both return the same fixed
 * string.
 */
package com.baidu.navisdk.impl.appconfig;

import com.baidu.navisdk.api.appconfig.AppConfigApi;
import com.baidu.navisdk.autoinject.annotation.Instance;

@Instance
public final class AppVersionConfig extends AppConfigApi {
    /**
     * 获取版本信息
     */
    @Override
    public String getAppKey() {
        return "20.16.0";
    }

    @Override
    public String getAppSecret() {
        return this.getAppKey();
    }
}
