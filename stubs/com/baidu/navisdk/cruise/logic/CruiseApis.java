// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.cruise.logic.CruiseApis (not in the first commit): the
// commands a cruise page's services answer.
package com.baidu.navisdk.cruise.logic;

public final class CruiseApis {
    private CruiseApis() {
    }

    public enum Command {
        BACK_FROM_OTHER_PAGE(0x6101);

        private final int id;

        Command(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }
}
