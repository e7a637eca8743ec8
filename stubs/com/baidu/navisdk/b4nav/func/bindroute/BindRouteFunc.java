// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.b4nav.func.bindroute.BindRouteFunc (not served): keeps
// the route bound to the pre-navigation page; f() gives it.
package com.baidu.navisdk.b4nav.func.bindroute;

public class BindRouteFunc {
    private Object boundRoute;

    public Object f() {
        return boundRoute;
    }

    public void bind(Object route) {
        boundRoute = route;
    }
}
