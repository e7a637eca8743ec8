// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.logic.service.indoorpark.IndoorParkService2 (not
// served): leaving indoor-park guidance, and whether the guidance goes on after the park.
package com.baidu.navisdk.pronavi.logic.service.indoorpark;

import com.baidu.navisdk.pronavi.logic.base.LogicContext;

public final class IndoorParkService2 {
    private IndoorParkService2() {
    }

    public static void exitIndoorPark(LogicContext context, int reason) {
    }

    /** Guidance goes on when there is navigation data left. */
    public static boolean shouldContinueNavi(Object naviData) {
        return naviData != null;
    }
}
