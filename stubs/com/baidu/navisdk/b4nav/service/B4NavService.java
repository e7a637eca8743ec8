// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.b4nav.service.B4NavService (not served): the
// pre-navigation page's state as its funcs read it: whether the page is being left to start navigation.
package com.baidu.navisdk.b4nav.service;

public class B4NavService {
    private volatile boolean enteringNavi;

    public boolean isEnteringNavi() {
        return enteringNavi;
    }

    public void setEnteringNavi(boolean enteringNavi) {
        this.enteringNavi = enteringNavi;
    }

    private Object boundRoute;

    /** Keeps the route bound to this page (handed over when the route-plan service ends). */
    public void g(Object route) { boundRoute = route; }

    public Object getBoundRoute() { return boundRoute; }
}
