// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.util.statistic.core.CoreStatistics (not served): the KPI
// statistics (s() the instance; a(...) records a route plan: start, end, event, session, extra, vehicle, sub type).
package com.baidu.navisdk.util.statistic.core;

import com.baidu.navisdk.api.common.data.RoutePlanNode;

import java.util.ArrayList;
import java.util.List;

public final class CoreStatistics {
    private static final CoreStatistics INSTANCE = new CoreStatistics();
    private final List<String> events = new ArrayList<>();

    public static CoreStatistics s() {
        return INSTANCE;
    }

    public synchronized void a(RoutePlanNode start, RoutePlanNode end, String event, String session, String extra,
                               int vehicleType, int subVehicleType) {
        events.add(event + ":" + vehicleType + ":" + subVehicleType);
    }

    public synchronized List<String> getEvents() {
        return new ArrayList<>(events);
    }
}
