// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.recommendservice.destrec.interfaces.DestRecCallback (not served):
// the reply to a destination-recommendation request.
package com.baidu.navisdk.api.recommendservice.destrec.interfaces;

public interface DestRecCallback {
    void onFail(int requestType, int errorCode);
    void onSuccess(int requestType, int errorCode, com.baidu.navisdk.api.common.data.destrec.DestRecResult result);
}
