// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.cruise.ui.CruiseUiApi (not in the first commit): the
// requests a cruise page's UI groups answer.
package com.baidu.navisdk.cruise.ui;

public final class CruiseUiApi {
    private CruiseUiApi() {
    }

    public enum Api {
        UPDATE_LANE_LINE(0x6201);

        private final int id;

        Api(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }
}
