// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.ui.util.ModeChecker (not served): whether the
// guidance screen is in a state that blocks user actions (set by the host; not blocked by default).
package com.baidu.navisdk.ui.util;

public final class ModeChecker {
    private static volatile boolean blocked;

    private ModeChecker() {
    }

    public static boolean isBlocked() {
        return blocked;
    }

    public static void setBlocked(boolean value) {
        blocked = value;
    }
}
