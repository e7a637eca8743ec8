// Stand-in for the Baidu navigation SDK's recommendation service as ServiceAreaImpl sees it
// (com.baidu.navisdk.api.recommendservice.ReservedStub): looks up a charge station by the facility's unique id
// among the stations it was given.
package com.baidu.navisdk.api.recommendservice;

import com.baidu.navisdk.api.common.data.chargestation.ChargeStationInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ReservedStub {
    private final Map<String, ChargeStationInfo> stations = new ConcurrentHashMap<>();

    public void putChargeStationInfo(String uniqueId, ChargeStationInfo info) {
        stations.put(uniqueId, info);
    }

    public ChargeStationInfo getChargeStationInfo(String uniqueId) {
        return uniqueId == null ? null : stations.get(uniqueId);
    }
}
