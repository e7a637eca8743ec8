// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.routeprefer.RoutePreferFactory (not served; a Kotlin
// object, reached as instance): the route preferences per vehicle type. c() is the preference store: A(vehicle) the
// default preference, x(vehicle) the one the user saved (the default until one is saved).
package com.baidu.navisdk.api.routeprefer;

import java.util.HashMap;
import java.util.Map;

public final class RoutePreferFactory {
    public static final RoutePreferFactory instance = new RoutePreferFactory();
    private final Prefs prefs = new Prefs();

    private RoutePreferFactory() { }

    public Prefs c() {
        return prefs;
    }

    public static final class Prefs {
        /** 1: recommended (the SDK's default preference). */
        public static final int DEFAULT = 1;
        private final Map<Integer, Integer> saved = new HashMap<>();

        public int A(int vehicleType) {
            return DEFAULT;
        }

        public synchronized int x(int vehicleType) {
            Integer p = saved.get(vehicleType);
            return p != null ? p : A(vehicleType);
        }

        public synchronized void save(int vehicleType, int preference) {
            saved.put(vehicleType, preference);
        }
    }
}
