// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.recommendservice.destrec.interfaces.DestRecStateListener (not served):
// told of the recommendation state (message 4503).
package com.baidu.navisdk.api.recommendservice.destrec.interfaces;

public interface DestRecStateListener {
    void onStatusChanged(int status);
}
