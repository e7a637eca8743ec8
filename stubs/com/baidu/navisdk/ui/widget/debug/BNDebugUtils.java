// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.ui.widget.debug.BNDebugUtils (not served): the factory
// (test) mode check on a destination's name; the stand-in has no factory mode, so no name opens it.
package com.baidu.navisdk.ui.widget.debug;

public final class BNDebugUtils {
    private BNDebugUtils() {
    }

    public static boolean checkFactoryMode(String destName) {
        return false;
    }
}
