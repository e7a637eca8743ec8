// Stand-in for the Baidu navigation SDK's route-preference API (com.baidu.navisdk.api.routeprefer; not served): the
// route preference chosen per vehicle type (1 car, 2 truck, 3 motorbike...), 1 (recommended) until one is set.
package com.baidu.navisdk.api.routeprefer;

import com.baidu.navisdk.api.ApiComponent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RoutePreferApi implements ApiComponent {
    private final Map<Integer, Integer> values = new ConcurrentHashMap<>();

    public int getPreferValue(int vehicle) {
        Integer value = values.get(vehicle);
        return value == null ? 1 : value;
    }

    public void setPreferValue(int vehicle, int value) {
        values.put(vehicle, value);
    }
}
