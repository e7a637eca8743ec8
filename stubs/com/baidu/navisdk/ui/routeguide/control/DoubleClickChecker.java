// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.ui.routeguide.control.DoubleClickChecker (not served): a
// second click within 500 ms of the last is a fast double click.
package com.baidu.navisdk.ui.routeguide.control;

public final class DoubleClickChecker {
    private static long last;

    private DoubleClickChecker() {
    }

    public static synchronized boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - last < 500;
        last = now;
        return fast;
    }
}
