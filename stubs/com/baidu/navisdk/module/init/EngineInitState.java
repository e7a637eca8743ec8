// Stand-in for the Baidu navigation SDK's engine-init state (com.baidu.navisdk.module.init.EngineInitState): the
// stand-in engine has nothing to load, so it counts as initialized.
package com.baidu.navisdk.module.init;

public final class EngineInitState {
    private static volatile boolean initialized = true;

    private EngineInitState() { }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setInitialized(boolean value) {
        initialized = value;
    }
}
