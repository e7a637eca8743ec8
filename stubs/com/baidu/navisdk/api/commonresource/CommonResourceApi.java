// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.commonresource.CommonResourceApi (not served): turns
// an engine resource id (e.g. a tunnel segment's picture) into the app's resource; the stand-in has no picture
// set, so an id stays itself.
package com.baidu.navisdk.api.commonresource;

public class CommonResourceApi {
    public static final Provider provider = new Provider();

    public static final class Provider {
        private final CommonResourceApi api = new CommonResourceApi();

        public CommonResourceApi getApi() {
            return api;
        }
    }

    public Object resolve(int resourceId) {
        return resourceId;
    }
}
