// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.routeguide.RouteGuideApi (not served): the guidance
// engine's listener registry for speed, lanes, tunnels, interval speed, road changes and safety escort. The stand-in
// engine (IBNRouteGuideManager, and the host through the notify methods) tells the listeners; the engine's registry
// itself is found through RouteGuideApi.provider. It is also the engine's guidance channel (RouteGuideApi.holder):
// pages register their listeners (green wave, lights, speed range, guidance messages); the send* methods hand the
// engine's data to them.
package com.baidu.navisdk.api.routeguide;

import android.os.Bundle;
import android.os.Message;

import com.baidu.navisdk.api.common.data.laneline.LaneLineData;
import com.baidu.navisdk.api.routeguide.ace.data.AceStatus;
import com.baidu.navisdk.api.routeguide.ace.data.LightStatus;
import com.baidu.navisdk.api.routeguide.ace.interfaces.AceLightListener;
import com.baidu.navisdk.api.routeguide.ace.interfaces.AceRangeListener;
import com.baidu.navisdk.api.routeguide.ace.interfaces.AceStatusListener;
import com.baidu.navisdk.api.routeguide.intervalSpeed.data.IntervalSpeedData;
import com.baidu.navisdk.api.routeguide.intervalSpeed.interfaces.IntervalSpeedCallback;
import com.baidu.navisdk.api.routeguide.intervalSpeed.interfaces.IntervalSpeedInterface;
import com.baidu.navisdk.api.routeguide.laneline.interfaces.LaneLineCallback;
import com.baidu.navisdk.api.routeguide.refreshroad.RefreshRoadCallback;
import com.baidu.navisdk.api.routeguide.roadchange.RoadChangeCallback;
import com.baidu.navisdk.api.routeguide.safetyescort.interfaces.SafetyEscortCallback;
import com.baidu.navisdk.api.routeguide.speed.interfaces.SpeedHideListener;
import com.baidu.navisdk.api.routeguide.speed.interfaces.SpeedLimitListener;
import com.baidu.navisdk.api.routeguide.tunnel.data.TunnelData;
import com.baidu.navisdk.api.routeguide.tunnel.interfaces.TunnelListener;
import com.baidu.navisdk.api.routeguide.vdr.interfaces.VdrListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RouteGuideApi {
    /** Where services find the engine's registry (RouteGuideRegistry). */
    public static final Provider provider = new Provider();

    public static final class Provider {
        public Object getApi() {
            return RouteGuideRegistry.INSTANCE;
        }
    }

    /** Where the guidance modules find the one channel. */
    public static final Holder holder = new Holder();

    /** A handler of the engine's guidance messages (what, arg1, arg2). */
    public interface MessageHandler {
        int[] getMessageTypes();

        void handleMessage(Message msg);
    }

    public static final class Holder {
        private final RouteGuideApi api = new RouteGuideApi();

        public RouteGuideApi get() {
            return api;
        }
    }

    private final List<Object> listeners = new CopyOnWriteArrayList<>();
    private volatile int initCount;
    private volatile boolean crossRoadGreenWave;

    public static RouteGuideApi getInstance() {
        return holder.get();
    }

    public void init() {
        initCount++;
    }

    public void unInit() {
        if (initCount > 0) initCount--;
    }

    public boolean isInited() {
        return initCount > 0;
    }

    public void register(Object listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void unregister(Object listener) {
        listeners.remove(listener);
    }

    public void addAceStatusListener(AceStatusListener l) { register(l); }
    public void removeAceStatusListener(AceStatusListener l) { unregister(l); }
    public void addAceLightListener(AceLightListener l) { register(l); }
    public void removeAceLightListener(AceLightListener l) { unregister(l); }
    public void addAceRangeListener(AceRangeListener l) { register(l); }
    public void removeAceRangeListener(AceRangeListener l) { unregister(l); }

    /** Whether the green wave ahead is the one of a crossroad (then the speed view stays). */
    public boolean isCrossRoadGreenWave() {
        return crossRoadGreenWave;
    }

    /** The same, under the name the dashboard's speed gauge uses (GreenWaveManager.getInstance()). */
    public boolean isInCrossRoadGreenWave() {
        return crossRoadGreenWave;
    }

    public void setInCrossRoadGreenWave(boolean in) {
        setCrossRoadGreenWave(in);
    }

    public boolean isListening(Object listener) {
        return listeners.contains(listener) || speedLimitListeners.contains(listener)
                || speedHideListeners.contains(listener);
    }

    private <T> List<T> of(Class<T> type) {
        List<T> out = new ArrayList<>();
        for (Object l : listeners) if (type.isInstance(l)) out.add(type.cast(l));
        return out;
    }

    private final List<SpeedLimitListener> speedLimitListeners = new CopyOnWriteArrayList<>();
    private final List<SpeedHideListener> speedHideListeners = new CopyOnWriteArrayList<>();
    private final List<VdrListener> vdrListeners = new CopyOnWriteArrayList<>();
    private final List<LaneLineCallback> laneLineListeners = new CopyOnWriteArrayList<>();
    private final List<RoadChangeCallback> roadChangeListeners = new CopyOnWriteArrayList<>();
    private final List<TunnelListener> tunnelListeners = new CopyOnWriteArrayList<>();
    private final List<IntervalSpeedCallback> intervalSpeedListeners = new CopyOnWriteArrayList<>();
    private final List<RefreshRoadCallback> refreshRoadListeners = new CopyOnWriteArrayList<>();
    private final List<SafetyEscortCallback> escortCallbacks = new CopyOnWriteArrayList<>();
    private volatile float currentSpeed;
    private volatile boolean escortEnabled;
    private volatile boolean escorting;
    private volatile int escortLane;

    private static <T> void add(List<T> list, T item) {
        if (item != null && !list.contains(item)) list.add(item);
    }

    public void addSpeedLimitListener(SpeedLimitListener l) { add(speedLimitListeners, l); }
    public void removeSpeedLimitListener(SpeedLimitListener l) { speedLimitListeners.remove(l); }
    public void addSpeedHideListener(SpeedHideListener l) { add(speedHideListeners, l); }
    public void removeSpeedHideListener(SpeedHideListener l) { speedHideListeners.remove(l); }
    public void addVdrListener(VdrListener l) { add(vdrListeners, l); }
    public void removeVdrListener(VdrListener l) { vdrListeners.remove(l); }
    public void addLaneLineListener(LaneLineCallback l) { add(laneLineListeners, l); }
    public void removeLaneLineListener(LaneLineCallback l) { laneLineListeners.remove(l); }
    public void addRoadChangeListener(RoadChangeCallback l) { add(roadChangeListeners, l); }
    public void removeRoadChangeListener(RoadChangeCallback l) { roadChangeListeners.remove(l); }
    private final List<com.baidu.navisdk.pronavi.logic.service.tunnel.RoadChangeListener> drivingRouteListeners = new CopyOnWriteArrayList<>();

    public void addRoadChangeListener(com.baidu.navisdk.pronavi.logic.service.tunnel.RoadChangeListener l) { add(drivingRouteListeners, l); }
    public void removeRoadChangeListener(com.baidu.navisdk.pronavi.logic.service.tunnel.RoadChangeListener l) { drivingRouteListeners.remove(l); }

    public void addTunnelListener(TunnelListener l) { add(tunnelListeners, l); }
    public void removeTunnelListener(TunnelListener l) { tunnelListeners.remove(l); }
    public void addIntervalSpeedListener(IntervalSpeedCallback l) { add(intervalSpeedListeners, l); }
    public void removeIntervalSpeedListener(IntervalSpeedCallback l) { intervalSpeedListeners.remove(l); }
    public void addRefreshRoadListener(RefreshRoadCallback l) { add(refreshRoadListeners, l); }
    public void removeRefreshRoadListener(RefreshRoadCallback l) { refreshRoadListeners.remove(l); }
    public void addEscortCallback(SafetyEscortCallback l) { add(escortCallbacks, l); }
    public void removeEscortCallback(SafetyEscortCallback l) { escortCallbacks.remove(l); }

    /** The car's speed (km/h) at the last position. */
    public float getCurrentSpeed() {
        return currentSpeed;
    }

    // --- safety escort ---
    public void setEscortEnabled(boolean enabled) {
        escortEnabled = enabled;
    }

    public boolean isEscortEnabled() {
        return escortEnabled;
    }

    /** Starts the escort when it is enabled; the escort count goes to the callbacks. */
    public boolean applyEscort(Bundle params) {
        if (!escortEnabled) return false;
        escorting = true;
        for (SafetyEscortCallback c : escortCallbacks) c.onSafetyEscortCount(1);
        return true;
    }

    public boolean cancelEscort(Bundle params) {
        boolean was = escorting;
        escorting = false;
        return was;
    }

    public void setEscortLane(int lane) {
        escortLane = lane;
    }

    public int getEscortLane() {
        return escortLane;
    }

    // --- the engine's side ---
    public void notifySpeed(float speedKmh) {
        currentSpeed = speedKmh;
    }

    public void notifySpeedLimit(int speedLimit, int cameraSpeedLimit) {
        for (SpeedLimitListener l : speedLimitListeners) l.onSpeedLimitUpdate(speedLimit, cameraSpeedLimit);
    }

    public void notifySpeedHide(boolean hide) {
        for (SpeedHideListener l : speedHideListeners) l.onHideStateUpdate(hide);
    }

    private volatile LaneLineData lastLaneLine;

    public LaneLineData getLastLaneLine() {
        return lastLaneLine;
    }

    /** The lanes at the next junction (null: hide them). */
    public void notifyLaneLine(LaneLineData data) {
        lastLaneLine = data;
        for (LaneLineCallback l : laneLineListeners) {
            if (data == null) l.onLaneLineHide();
            else l.onLaneLineUpdate(data);
        }
    }

    public void notifyRoadChange(int type) {
        for (RoadChangeCallback l : roadChangeListeners) l.onRoadChange(type);
        for (com.baidu.navisdk.pronavi.logic.service.tunnel.RoadChangeListener l : drivingRouteListeners) l.onDrivingRouteChange(type);
    }

    public void notifyTunnel(int status, TunnelData tunnel) {
        for (TunnelListener l : tunnelListeners) l.onTunnelEvent(status, tunnel);
    }

    public void notifyIntervalSpeed(IntervalSpeedData data) {
        for (IntervalSpeedCallback l : intervalSpeedListeners) l.onIntervalSpeedChanged(data);
    }

    public void notifyRefreshRoad(Message msg) {
        for (RefreshRoadCallback l : refreshRoadListeners) l.onRefreshRoad(msg);
    }

    public void notifyTunnelVdr(boolean inTunnel) {
        for (VdrListener l : vdrListeners) l.onTunnelVdrMode(inTunnel);
    }

    // ---- the engine side of the guidance channel ----

    public void setCrossRoadGreenWave(boolean value) {
        crossRoadGreenWave = value;
    }

    public void sendAceStatus(AceStatus status, int code) {
        for (AceStatusListener l : of(AceStatusListener.class)) l.onAceStatus(status, code);
    }

    public void sendLightStatus(LightStatus status, int lightNum) {
        for (AceLightListener l : of(AceLightListener.class)) l.onLightStatus(status, lightNum);
    }

    public void sendSpeedRange(int minSpeed, int maxSpeed) {
        for (AceRangeListener l : of(AceRangeListener.class)) l.onSpeedRange(minSpeed, maxSpeed);
    }

    public void sendSpeedLimit(int maxSpeed, int maxOverSpeed) {
        for (SpeedLimitListener l : speedLimitListeners) {
            l.onSpeedLimitUpdate(maxSpeed, maxOverSpeed);
            l.onSpeedLimitChanged(maxSpeed, maxOverSpeed);
        }
    }

    public void sendSpeedHide(boolean hide) {
        for (SpeedHideListener l : speedHideListeners) {
            l.onHideStateUpdate(hide);
            l.onHideStateChanged(hide);
        }
    }

    public void sendLaneInfo(LaneLineData data) {
        for (LaneLineCallback l : of(LaneLineCallback.class)) {
            if (data == null) {
                l.onLaneLineHide();
                l.onLaneInfoHide();
            } else {
                l.onLaneLineUpdate(data);
                l.onLaneInfo(data);
            }
        }
    }

    public void sendRoadChange(int type) {
        for (RoadChangeCallback l : of(RoadChangeCallback.class)) l.onRoadChange(type);
    }

    public void sendIntervalSpeed(int remainDist, int avgSpeed, int overSpeed) {
        for (IntervalSpeedInterface l : of(IntervalSpeedInterface.class)) l.onShowIntervalSpeed(remainDist, avgSpeed, overSpeed);
    }

    public void sendIntervalSpeedHide() {
        for (IntervalSpeedInterface l : of(IntervalSpeedInterface.class)) l.onHideIntervalSpeed();
    }

    /** A guidance message to every handler that lists its type. */
    public void sendMessage(int what, int arg1, int arg2) {
        for (MessageHandler h : of(MessageHandler.class)) {
            for (int type : h.getMessageTypes()) {
                if (type == what) {
                    Message msg = Message.obtain();
                    msg.what = what;
                    msg.arg1 = arg1;
                    msg.arg2 = arg2;
                    h.handleMessage(msg);
                    break;
                }
            }
        }
    }
}
