// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.limit.LimitManager (not served): the map's
// driving-restriction layer; keeps the restrictions it was last given to draw, by kind (0 hit, 1 avoided).
package com.baidu.navisdk.api.limit;

import java.util.ArrayList;
import java.util.List;

public final class LimitManager {
    private static final Api API = new Api();

    public static Api getApi() {
        return API;
    }

    public static final class Api {
        private int kind;
        private List<?> limitation = new ArrayList<>();
        private int option;

        public synchronized void updateLimitation(int kind, List<?> limitation, int option) {
            this.kind = kind;
            this.limitation = limitation == null ? new ArrayList<>() : new ArrayList<>(limitation);
            this.option = option;
        }

        public synchronized List<?> getLimitation() {
            return new ArrayList<>(limitation);
        }

        public synchronized int getKind() {
            return kind;
        }
    }
}
