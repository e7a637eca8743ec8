// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.ui.routeguide.utils.DebugGate (not served): debug switches
// of the guidance page; all off.
package com.baidu.navisdk.ui.routeguide.utils;

public final class DebugGate {
    public static boolean debugHighway = false;

    private DebugGate() {
    }
}
