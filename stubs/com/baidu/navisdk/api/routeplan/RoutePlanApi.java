// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.routeplan.RoutePlanApi (not served): the route
// planner's API (a Kotlin interface: Java callers reach its instance through Companion and its default arguments
// through DefaultImpls, where bit 2 of mask means "second argument left at its default").
package com.baidu.navisdk.api.routeplan;

import com.baidu.navisdk.api.ApiComponent;
import com.baidu.navisdk.api.routeplan.data.RoutePlanData;
import com.baidu.navisdk.api.routeplan.interceptor.RoutePlanInterceptor;
import com.baidu.navisdk.api.routeplan.listeners.IRoutePlanCallback;
import com.baidu.navisdk.api.routeplan.listeners.RoutePlanDataListener;
import com.baidu.navisdk.api.routeplan.listeners.RoutePlanListener;
import com.baidu.navisdk.comapi.routeplan.v2.RoutePlanInfo;

public interface RoutePlanApi extends ApiComponent {
    Companion Companion = new Companion();

    /** Plans the route; callback (may be null) hears this request only. False when the request is refused. */
    boolean searchRoute(RoutePlanData data, IRoutePlanCallback callback);

    RoutePlanData getCurrentRoutePlanData();

    RoutePlanInfo getRoutePlanInfo();

    void addCallback(IRoutePlanCallback callback);

    void removeCallback(IRoutePlanCallback callback);

    /** persist: keep the listener after the page that added it has gone. */
    void addRoutePlanListener(RoutePlanListener listener, boolean persist);

    void removeRoutePlanListener(RoutePlanListener listener);

    default void addListener(RoutePlanListener listener) {
        addRoutePlanListener(listener, false);
    }

    default void removeListener(RoutePlanListener listener) {
        removeRoutePlanListener(listener);
    }

    void addDataListener(RoutePlanDataListener listener);

    void removeDataListener(RoutePlanDataListener listener);

    void addInterceptor(RoutePlanInterceptor interceptor);

    void removeInterceptor(RoutePlanInterceptor interceptor);

    final class Companion {
        public RoutePlanApi getInstance() {
            return RoutePlanApiHolder.INSTANCE.getApi();
        }
    }

    final class DefaultImpls {
        private DefaultImpls() {
        }

        public static boolean searchRoute(RoutePlanApi api, RoutePlanData data, IRoutePlanCallback callback, int mask, Object marker) {
            return api.searchRoute(data, (mask & 2) != 0 ? null : callback);
        }

        public static void addRoutePlanListener(RoutePlanApi api, RoutePlanListener listener, boolean persist, int mask, Object marker) {
            api.addRoutePlanListener(listener, (mask & 2) == 0 && persist);
        }
    }
}
