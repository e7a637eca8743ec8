// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.recommendservice.alonghotel.AlongHotelStateCallback (not served): told of state changes that may call for new destination recommendations.
package com.baidu.navisdk.api.recommendservice.alonghotel;

public interface AlongHotelStateCallback {
    void onGuideStateChanged(int state);

    void onOtherRouteStateChanged(int state);

    void onStateChanged(int state);
}
