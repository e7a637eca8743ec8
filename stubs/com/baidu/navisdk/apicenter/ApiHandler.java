// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.apicenter.ApiHandler (not served): what a frame or
// module registers under its name to answer the ApiRequests sent to it (null when it does not handle one).
package com.baidu.navisdk.apicenter;

public interface ApiHandler {
    ApiResult handleApi(ApiRequest api);
}
