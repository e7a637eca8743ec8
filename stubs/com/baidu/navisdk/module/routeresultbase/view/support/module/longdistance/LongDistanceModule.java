// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.module.routeresultbase.view.support.module.longdistance.
// LongDistanceModule (not served): whether the long-distance view of the route result is on (a(on)).
package com.baidu.navisdk.module.routeresultbase.view.support.module.longdistance;

public final class LongDistanceModule {
    private static boolean on;

    private LongDistanceModule() { }

    public static void a(boolean on) {
        LongDistanceModule.on = on;
    }

    public static boolean isOn() {
        return on;
    }
}
