// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.util.common.RouteDefaults (not served): the remaining
// distance and time used before the engine has told any (none: 0).
package com.baidu.navisdk.util.common;

public final class RouteDefaults {
    private RouteDefaults() {
    }

    public static int getDefaultDist() {
        return 0;
    }

    public static int getDefaultTime() {
        return 0;
    }
}
