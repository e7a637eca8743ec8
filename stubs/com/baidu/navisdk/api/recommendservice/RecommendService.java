// Stand-in for the Baidu navigation SDK's recommendation service, as ServiceAreaImpl and the guidance's
// recommendation services use it: looks up a charge station by the facility's unique id among the stations it was
// given. The guidance's along-route and destination recommendations come from Baidu's
// server, which the app does not reach: the flags allow every kind, requests are counted and answer nothing; the
// host (or a test) tells the listeners.
package com.baidu.navisdk.api.recommendservice;

import com.baidu.navisdk.api.common.data.chargestation.ChargeStationInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RecommendService {
    private final Map<String, ChargeStationInfo> stations = new ConcurrentHashMap<>();

    public void putChargeStationInfo(String uniqueId, ChargeStationInfo info) {
        stations.put(uniqueId, info);
    }

    public ChargeStationInfo getChargeStationInfo(String uniqueId) {
        return uniqueId == null ? null : stations.get(uniqueId);
    }

    private final java.util.List<com.baidu.navisdk.api.recommendservice.alongrecommend.AlongRecommendDataCallback> alongData = new java.util.concurrent.CopyOnWriteArrayList<>();
    private final java.util.List<com.baidu.navisdk.api.recommendservice.alongrecommend.AlongRecommendStateCallback> alongState = new java.util.concurrent.CopyOnWriteArrayList<>();
    private final java.util.List<com.baidu.navisdk.api.recommendservice.alonghotel.AlongHotelDataCallback> destData = new java.util.concurrent.CopyOnWriteArrayList<>();
    private final java.util.List<com.baidu.navisdk.api.recommendservice.alonghotel.AlongHotelStateCallback> destState = new java.util.concurrent.CopyOnWriteArrayList<>();
    private volatile int alongRequests;
    private volatile int destRequests;

    public void addAlongDataListener(com.baidu.navisdk.api.recommendservice.alongrecommend.AlongRecommendDataCallback l) { if (!alongData.contains(l)) alongData.add(l); }
    public void removeAlongDataListener(com.baidu.navisdk.api.recommendservice.alongrecommend.AlongRecommendDataCallback l) { alongData.remove(l); }
    public void addAlongStateListener(com.baidu.navisdk.api.recommendservice.alongrecommend.AlongRecommendStateCallback l) { if (!alongState.contains(l)) alongState.add(l); }
    public void removeAlongStateListener(com.baidu.navisdk.api.recommendservice.alongrecommend.AlongRecommendStateCallback l) { alongState.remove(l); }
    public void addDestDataListener(com.baidu.navisdk.api.recommendservice.alonghotel.AlongHotelDataCallback l) { if (!destData.contains(l)) destData.add(l); }
    public void removeDestDataListener(com.baidu.navisdk.api.recommendservice.alonghotel.AlongHotelDataCallback l) { destData.remove(l); }
    public void addDestStateListener(com.baidu.navisdk.api.recommendservice.alonghotel.AlongHotelStateCallback l) { if (!destState.contains(l)) destState.add(l); }
    public void removeDestStateListener(com.baidu.navisdk.api.recommendservice.alonghotel.AlongHotelStateCallback l) { destState.remove(l); }

    /** Bit 0: recommendations allowed at all; the other bits the kinds (all allowed). */
    public long getAlongRecommendFlag() { return 0xFFL; }
    public long getDestRecommendFlag() { return 0xFFL; }
    public void requestAlongRecommend(long flags) { alongRequests++; }
    public void requestDestRecommend(long flags) { destRequests++; }
    public int getAlongRequestCount() { return alongRequests; }
    public int getDestRequestCount() { return destRequests; }

    public void reset() {
        alongRequests = 0;
        destRequests = 0;
    }

    /** Host side: recommendations arrived. */
    public void notifyAlongData(com.baidu.navisdk.api.recommendservice.alongrecommend.data.AlongRecommendResult result, String talos) {
        for (com.baidu.navisdk.api.recommendservice.alongrecommend.AlongRecommendDataCallback l : alongData) l.onRecommendData(result, talos);
    }

    public void notifyDestData(com.baidu.navisdk.api.recommendservice.alonghotel.data.AlongHotelResult result) {
        for (com.baidu.navisdk.api.recommendservice.alonghotel.AlongHotelDataCallback l : destData) l.onResult(result);
    }
}
