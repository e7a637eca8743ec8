// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.recommendservice.accident.GuideStateCallback (not served): told when the guidance state changes.
package com.baidu.navisdk.api.recommendservice.accident;

public interface GuideStateCallback {
    void onGuideStateChanged(int state);
}
