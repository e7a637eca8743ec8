// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.routeguide.eta.interfaces.TrafficLightCallback (not served): told how many traffic lights remain to the destination and to the closest via point.
package com.baidu.navisdk.api.routeguide.eta.interfaces;

public interface TrafficLightCallback {
    void onTrafficLightsUpdate(int destTrafficLights, int closeViaTrafficLights);
}
