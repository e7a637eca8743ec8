// Stand-in for the Baidu map SDK's com.baidu.mapapi.search.route.RoutePlanSearch (not served). The code only
// creates and destroys it (its routes come from the app's own server), so it holds no search.
package com.baidu.mapapi.search.route;

public class RoutePlanSearch {
    private boolean destroyed;

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void destroy() {
        destroyed = true;
    }
}
