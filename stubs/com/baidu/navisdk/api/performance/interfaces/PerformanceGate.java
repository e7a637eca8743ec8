// Stand-in for the Baidu navigation SDK's performance gate (com.baidu.navisdk.api.performance.interfaces.PerformanceGate):
// says whether costly map effects are allowed.
package com.baidu.navisdk.api.performance.interfaces;

public interface PerformanceGate {
    boolean isAllowed();
}
