// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pbprocess.PbProcess (not served): facts about the route
// data the engine received: the routes' md5 (none from the stand-in engine) and the product info.
package com.baidu.navisdk.pbprocess;

import java.util.ArrayList;
import java.util.List;

public final class PbProcess {
    private static final List<String> routeMd5 = new ArrayList<>();

    private PbProcess() {
    }

    public static synchronized List<String> getRouteMd5() {
        return new ArrayList<>(routeMd5);
    }

    public static synchronized void setRouteMd5(List<String> md5) {
        routeMd5.clear();
        if (md5 != null) routeMd5.addAll(md5);
    }

    public static String getProductInfo() {
        return "navisdk";
    }
}
