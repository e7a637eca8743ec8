// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.ui.routeguide.RouteGuideHub (not served): the running
// guidance's Activity and navigation data (the guidance UI context's).
package com.baidu.navisdk.ui.routeguide;

import android.app.Activity;

public class RouteGuideHub {
    private static final RouteGuideHub INSTANCE = new RouteGuideHub();
    private volatile Object naviData;

    public static RouteGuideHub getInstance() {
        return INSTANCE;
    }

    public Activity getActivity() {
        return RouteGuideHelper.getInstance().getContext();
    }

    public Object getNaviData() {
        return naviData;
    }

    public void setNaviData(Object data) {
        naviData = data;
    }
}
