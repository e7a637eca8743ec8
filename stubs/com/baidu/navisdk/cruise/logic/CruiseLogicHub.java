// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.cruise.logic.CruiseLogicHub (not in the first commit): the
// actions a cruise page's logic services take by id (CruiseLogicKind is a Kotlin object: its INSTANCE).
package com.baidu.navisdk.cruise.logic;

public final class CruiseLogicHub {
    private CruiseLogicHub() {
    }

    public static final class CruiseLogicKind {
        public static final CruiseLogicKind INSTANCE = new CruiseLogicKind();

        private CruiseLogicKind() {
        }

        /** Move the map back to the car's location. */
        public int locateAction() {
            return 0x6301;
        }
    }
}
