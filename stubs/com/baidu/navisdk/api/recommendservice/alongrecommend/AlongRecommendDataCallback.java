// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.recommendservice.alongrecommend.AlongRecommendDataCallback (not served): told of the places recommended along the route.
package com.baidu.navisdk.api.recommendservice.alongrecommend;

import com.baidu.navisdk.api.recommendservice.alongrecommend.data.AlongRecommendResult;

public interface AlongRecommendDataCallback {
    void onRecommendData(AlongRecommendResult result, String talosResult);
}
