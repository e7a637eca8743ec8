// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.ui.routeguide.asr.instruction.AsrInstructionManager (not
// served): a route switch asked for by voice and not yet done, and the voice session's id.
package com.baidu.navisdk.ui.routeguide.asr.instruction;

public final class AsrInstructionManager {
    private static volatile boolean pendingSwitch;
    private static volatile String sessionId = "";

    private AsrInstructionManager() {
    }

    public static boolean hasPendingSwitch() {
        return pendingSwitch;
    }

    public static void setPendingSwitch(boolean pending) {
        pendingSwitch = pending;
    }

    public static String getSessionId() {
        return sessionId;
    }
}
