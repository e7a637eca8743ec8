// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.ui.routeguide.asr.AsrManager (not served): the guidance
// page's voice recognition session. There is no recogniser here, so there is never a session to cancel.
package com.baidu.navisdk.ui.routeguide.asr;

public final class AsrManager {
    private static final AsrManager INSTANCE = new AsrManager();
    private AsrManager() { }

    public static AsrManager getInstance() {
        return INSTANCE;
    }

    public void cancel() {
    }

    /** Cancels for the given reason; isTts says whether a spoken reply is cut off too. */
    public void cancelByType(int type, boolean isTts) {
        cancel();
    }

    /** Whether the voice assistant is listening (no voice assistant in the stand-in). */
    public boolean isRoused() {
        return false;
    }
}
