// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.laneline.test.LaneLineTest (not in the first commit):
// the developer switch for made-up lanes; off in this build.
package com.baidu.navisdk.laneline.test;

public final class LaneLineTest {
    private LaneLineTest() {
    }

    public static boolean isDebugLane() {
        return false;
    }
}
