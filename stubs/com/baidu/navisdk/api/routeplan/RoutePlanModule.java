// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.routeplan.RoutePlanModule (not served): the route plan
// module's API (api.get()), here the listeners told of plans and of their restrictions.
package com.baidu.navisdk.api.routeplan;

import com.baidu.navisdk.b4nav.func.limit.LimitService;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class RoutePlanModule {
    public static final Provider api = new Provider();

    private RoutePlanModule() { }

    public static final class Provider {
        private final Api instance = new Api();

        public Api get() {
            return instance;
        }
    }

    public static final class Api {
        private final List<LimitService.RoutePlanListener> planListeners = new CopyOnWriteArrayList<>();
        private final List<LimitService.LimitListener> limitListeners = new CopyOnWriteArrayList<>();

        public void addRoutePlanListener(LimitService.RoutePlanListener l) { if (l != null) planListeners.add(l); }

        public void removeRoutePlanListener(LimitService.RoutePlanListener l) { planListeners.remove(l); }

        public void addLimitListener(LimitService.LimitListener l) { if (l != null) limitListeners.add(l); }

        public void removeLimitListener(LimitService.LimitListener l) { limitListeners.remove(l); }
    }
}
