// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.httpcenter.core.HttpRequestManager (not served):
// hands each request on to the registered HTTP centre (HttpCenterApi); with none registered the request fails.
package com.baidu.navisdk.api.httpcenter.core;

import com.baidu.navisdk.api.httpcenter.HttpCenterApi;
import com.baidu.navisdk.api.httpcenter.interfaces.HttpCallback;

public final class HttpRequestManager {
    private static final HttpRequestManager INSTANCE = new HttpRequestManager();

    public static HttpRequestManager getInstance() {
        return INSTANCE;
    }

    public void request(int serverType, int businessType, String extraParamsJson, HttpCallback callback) {
        HttpCenterApi center = HttpCenterApi.Companion.getInstance();
        if (center != null) {
            center.request(serverType, businessType, extraParamsJson, callback);
        } else if (callback != null) {
            callback.onFail(serverType, businessType);
        }
    }
}
