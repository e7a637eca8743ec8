// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.recommendservice.alonghotel.AlongHotelDataCallback (not served): told of the places recommended near the destination.
package com.baidu.navisdk.api.recommendservice.alonghotel;

import com.baidu.navisdk.api.recommendservice.alonghotel.data.AlongHotelResult;

public interface AlongHotelDataCallback {
    void onResult(AlongHotelResult result);
}
