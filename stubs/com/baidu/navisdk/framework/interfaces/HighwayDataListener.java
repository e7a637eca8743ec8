// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.framework.interfaces.HighwayDataListener (not served):
// told of the service areas ahead on the highway.
package com.baidu.navisdk.framework.interfaces;

public interface HighwayDataListener {
    void onServiceAreaUpdate(String serviceName, int serviceRemainDist, String nextServiceName, int nextServiceRemainDist);
}
