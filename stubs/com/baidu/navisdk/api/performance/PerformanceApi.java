// Stand-in for the Baidu navigation SDK's performance holder (com.baidu.navisdk.api.performance.PerformanceApi):
// Companion.getInstance() keeps the gate that the host sets (none by default: everything allowed).
package com.baidu.navisdk.api.performance;

import com.baidu.navisdk.api.performance.interfaces.PerformanceGate;

public final class PerformanceApi {
    public static final Companion Companion = new Companion();
    private static final PerformanceApi INSTANCE = new PerformanceApi();

    private volatile PerformanceGate performanceGate;

    public PerformanceGate getPerformanceGate() {
        return performanceGate;
    }

    public void setPerformanceGate(PerformanceGate gate) {
        performanceGate = gate;
    }

    public static final class Companion {
        public PerformanceApi getInstance() {
            return INSTANCE;
        }
    }
}
