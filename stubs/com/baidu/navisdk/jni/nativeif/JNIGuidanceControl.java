// Stand-in for the Baidu navigation engine's guidance bridge (com.baidu.navisdk.jni.nativeif.JNIGuidanceControl):
// no native engine here. The facility list along the route (service areas, exits, charge stations: one Bundle
// each) and the vehicle info are what the host last set; setters are kept; queries the stand-in cannot answer
// return false and leave their out-arguments empty.
package com.baidu.navisdk.jni.nativeif;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class JNIGuidanceControl {
    private static final JNIGuidanceControl INSTANCE = new JNIGuidanceControl();
    private final List<Bundle> subscribeList = new CopyOnWriteArrayList<>();
    private final Map<String, Integer> subscribed = new ConcurrentHashMap<>();
    private volatile Bundle vehicleInfo = new Bundle();
    private volatile int speakMode;

    private JNIGuidanceControl() { }

    public static JNIGuidanceControl getInstance() {
        return INSTANCE;
    }

    /** The route the user selected on the route result. */
    public int getSelectRouteIdx() {
        return com.baidu.navisdk.adapter.BaiduNaviManagerFactory.getRouteResultManager().getSelectedRoute();
    }

    /** Host side: the facilities the engine reports along the current route. */
    public void setSubscribeList(List<Bundle> facilities) {
        subscribeList.clear();
        if (facilities != null) subscribeList.addAll(facilities);
    }

    public void setVehicleInfo(Bundle info) {
        vehicleInfo = info == null ? new Bundle() : info;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public boolean getSubscribeListData(ArrayList out) {
        out.addAll(subscribeList);
        return true;
    }

    public boolean setServiceSubscribedInfo(String uniqueId, int state) {
        if (uniqueId == null) return false;
        subscribed.put(uniqueId, state);
        return true;
    }

    public int getServiceSubscribedState(String uniqueId) {
        Integer s = uniqueId == null ? null : subscribed.get(uniqueId);
        return s == null ? 0 : s;
    }

    public boolean getVehicleInfo(Bundle out) {
        out.putAll(vehicleInfo);
        return true;
    }

    public boolean getShapePointsByLink(int type, int startLinkIdx, int endLinkIdx, ArrayList<Bundle> out) {
        return false;
    }

    public boolean getRouteInfoInUniform(int infoType, int subType, Bundle inOut) {
        return false;
    }

    public boolean getViaPoint(int viaIndex, Bundle out) {
        return false;
    }

    public void setSpeakMode(int mode) {
        speakMode = mode;
    }

    public int getSpeakMode() {
        return speakMode;
    }

    public boolean setVoiceAPICommon(String command, Bundle params) {
        return false;
    }

    public boolean setShowRouteChoose(int show, int arg1, int arg2) {
        return true;
    }
}
