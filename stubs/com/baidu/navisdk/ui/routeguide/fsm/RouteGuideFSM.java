// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM (not served): the
// guidance screen's state machine; here it keeps the current state ("SimpleGuide" is plain guidance).
package com.baidu.navisdk.ui.routeguide.fsm;

public class RouteGuideFSM {
    private static final RouteGuideFSM INSTANCE = new RouteGuideFSM();
    private volatile String currentState = "SimpleGuide";

    public static RouteGuideFSM getInstance() {
        return INSTANCE;
    }

    public String getCurrentState() {
        return currentState;
    }

    public void run(String state) {
        currentState = state;
    }

    private final java.util.List<com.baidu.navisdk.pronavi.state.UiStateListener> uiStateListeners = new java.util.concurrent.CopyOnWriteArrayList<>();
    private volatile boolean fullViewByUser;

    public void addUiStateListener(com.baidu.navisdk.pronavi.state.UiStateListener listener) {
        if (!uiStateListeners.contains(listener)) uiStateListeners.add(listener);
    }

    public void setFullViewByUser(boolean byUser) {
        fullViewByUser = byUser;
    }

    public boolean isFullViewByUser() {
        return fullViewByUser;
    }

    /** The state on top (the current one). */
    public String getTopState() {
        return getCurrentState();
    }
}
