// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.framework.interfaces.OpenSdk (not served): the open SDK
// host told of each guidance update (next road, distance to the manoeuvre, the manoeuvre's icon).
package com.baidu.navisdk.framework.interfaces;

public interface OpenSdk {
    void updateGuideInfo(String nextRoadName, int remainDist, String nextTurn);
}
