// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.framework.interfaces.FrameworkManager (not served): where
// SDK modules find the host's navigator; the app sets none, so via-point notices go nowhere.
package com.baidu.navisdk.framework.interfaces;

public final class FrameworkManager {
    private static final FrameworkManager INSTANCE = new FrameworkManager();
    private volatile Navigator navigator;

    public static FrameworkManager getInstance() {
        return INSTANCE;
    }

    public Navigator getNavigator() {
        return navigator;
    }

    public void setNavigator(Navigator navigator) {
        this.navigator = navigator;
    }

    /** The host's side of guidance. */
    public interface Navigator {
        void notifyViaPoint(int index);
    }
}
