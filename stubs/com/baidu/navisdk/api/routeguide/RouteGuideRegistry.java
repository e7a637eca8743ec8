// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.routeguide.RouteGuideRegistry (not served): where
// the guidance modules find the engine's controllers (here the route demo's), and the engine's registries of
// guidance listeners: the remaining distance/time, traffic lights and service areas here, the rest in
// GreenWaveManager.api (RouteGuideApi). The stand-in engine tells them through the notify methods.
package com.baidu.navisdk.api.routeguide;

import com.baidu.navisdk.api.routeguide.eta.interfaces.ClosestViaCallback;
import com.baidu.navisdk.api.routeguide.eta.interfaces.EtaCallback;
import com.baidu.navisdk.api.routeguide.eta.interfaces.TrafficLightCallback;
import com.baidu.navisdk.api.routeguide.mockguide.MockGuideController;
import com.baidu.navisdk.api.routeguide.servicearea.interfaces.ServiceAreaState;
import com.baidu.navisdk.api.routeguide.servicearea.interfaces.ServiceAreaStateCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class RouteGuideRegistry {
    public static final RouteGuideRegistry INSTANCE = new RouteGuideRegistry();
    private final MockGuideController mockGuideController = new MockGuideController();

    private RouteGuideRegistry() {
    }

    public MockGuideController getMockGuideController() {
        return mockGuideController;
    }

    /** The registry under the name the guidance services use. */
    public static final RouteGuideRegistry api = INSTANCE;

    /** The engine's registry of the other guidance listeners: the one guidance channel (RouteGuideApi), which
     *  carries the green-wave data too. */
    public static final class GreenWaveManager {
        public static final RouteGuideApi api = RouteGuideApi.holder.get();

        private GreenWaveManager() {
        }

        public static RouteGuideApi getApi() {
            return api;
        }

        public static RouteGuideApi getInstance() {
            return api;
        }
    }

    private final List<EtaCallback> etaListeners = new CopyOnWriteArrayList<>();
    private final List<ClosestViaCallback> closestViaListeners = new CopyOnWriteArrayList<>();
    private final List<TrafficLightCallback> trafficLightListeners = new CopyOnWriteArrayList<>();
    private final List<ServiceAreaStateCallback> serviceAreaListeners = new CopyOnWriteArrayList<>();

    public void addEtaListener(EtaCallback l) { if (!etaListeners.contains(l)) etaListeners.add(l); }
    public void removeEtaListener(EtaCallback l) { etaListeners.remove(l); }
    public void addClosestViaListener(ClosestViaCallback l) { if (!closestViaListeners.contains(l)) closestViaListeners.add(l); }
    public void removeClosestViaListener(ClosestViaCallback l) { closestViaListeners.remove(l); }
    public void addTrafficLightListener(TrafficLightCallback l) { if (!trafficLightListeners.contains(l)) trafficLightListeners.add(l); }
    public void removeTrafficLightListener(TrafficLightCallback l) { trafficLightListeners.remove(l); }
    public void addServiceAreaListener(ServiceAreaStateCallback l) { if (!serviceAreaListeners.contains(l)) serviceAreaListeners.add(l); }
    public void removeServiceAreaListener(ServiceAreaStateCallback l) { serviceAreaListeners.remove(l); }

    /** Engine side: the remaining distance (m) and time (s) to the destination. */
    public void notifyRemain(int dist, int time) {
        for (EtaCallback l : etaListeners) l.onTotalRemainDistAndTimeUpdate(dist, time);
    }

    public void notifyTrafficLights(int destLights, int viaLights) {
        for (TrafficLightCallback l : trafficLightListeners) l.onTrafficLightsUpdate(destLights, viaLights);
    }

    public void notifyServiceArea(int status, String name) {
        for (ServiceAreaStateCallback l : serviceAreaListeners) l.onServiceAreaState(new ServiceAreaState(status, name));
    }
}
