// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.routeguide.safetyescort.interfaces.SafetyEscortCallback (not served): told of the safety-escort state count from the engine.
package com.baidu.navisdk.api.routeguide.safetyescort.interfaces;

public interface SafetyEscortCallback {
    void onSafetyEscortCount(int count);
}
