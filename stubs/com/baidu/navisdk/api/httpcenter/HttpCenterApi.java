// Stand-in for the Baidu navigation SDK's HTTP centre API (com.baidu.navisdk.api.httpcenter.HttpCenterApi): the
// registered implementation is kept by Companion.
package com.baidu.navisdk.api.httpcenter;

import com.baidu.navisdk.api.httpcenter.interfaces.HttpCallback;

public interface HttpCenterApi {
    Companion Companion = new Companion();

    void request(int serverType, int businessType, String extraParamsJson, HttpCallback callback);

    void register();

    void unregister();

    final class Companion {
        private volatile HttpCenterApi instance;

        public void registerInstance(HttpCenterApi api) { instance = api; }

        public void unregisterInstance(HttpCenterApi api) { if (instance == api) instance = null; }

        public HttpCenterApi getInstance() { return instance; }
    }
}
