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
}
