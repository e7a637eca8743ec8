// Stand-in for the Baidu navigation SDK's listener of an ApiRequest's outcome (not served): told of the result once
// the request has been executed (null when no component handled it).
package com.baidu.navisdk.apicenter;

public interface ApiListener {
    void onResult(ApiRequest request, ApiResult result);
}
