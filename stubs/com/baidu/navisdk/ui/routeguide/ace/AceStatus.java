// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.ui.routeguide.ace.AceStatus (not served): whether ACE
// (adaptive cruise) runs and whether it is suspended.
package com.baidu.navisdk.ui.routeguide.ace;

public class AceStatus {
    private final boolean running;
    private final boolean suspended;

    public AceStatus(boolean running, boolean suspended) {
        this.running = running;
        this.suspended = suspended;
    }

    public boolean isRunning() {
        return running;
    }

    public boolean isSuspended() {
        return suspended;
    }
}
