// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.recommendservice.destrec.interfaces.IdssEventListener (not served):
// told of an IDSS event (message 4652).
package com.baidu.navisdk.api.recommendservice.destrec.interfaces;

public interface IdssEventListener {
    void onIdssEvent();
}
