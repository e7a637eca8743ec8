// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.recommendservice.destrec.interfaces.DestRecResultListener (not served):
// told of a recommendation result code (message 4504).
package com.baidu.navisdk.api.recommendservice.destrec.interfaces;

public interface DestRecResultListener {
    void onResult(int result);
}
