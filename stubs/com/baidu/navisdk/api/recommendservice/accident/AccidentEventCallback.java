// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.recommendservice.accident.AccidentEventCallback (not served): told of the accident events recommended along the route.
package com.baidu.navisdk.api.recommendservice.accident;

import com.baidu.navisdk.api.recommendservice.accident.data.AccidentRecommend;

import java.util.ArrayList;

public interface AccidentEventCallback {
    void onAccidentEvent(ArrayList<AccidentRecommend> list);
}
