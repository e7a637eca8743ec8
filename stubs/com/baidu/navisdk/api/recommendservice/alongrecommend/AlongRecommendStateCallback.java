// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.recommendservice.alongrecommend.AlongRecommendStateCallback (not served): told of route and guidance state changes that may call for new recommendations.
package com.baidu.navisdk.api.recommendservice.alongrecommend;

public interface AlongRecommendStateCallback {
    void onStateChanged(int state);

    void onGuideStateChanged(int state);
}
