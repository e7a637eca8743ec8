// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.recommendservice.RecommendServiceHolder (not served):
// the accident-event recommendation service of the guidance. The recommendations come from Baidu's server, which
// the app does not reach: requests are counted and answer nothing; the host (or a test) tells the listeners.
package com.baidu.navisdk.api.recommendservice;

import com.baidu.navisdk.api.recommendservice.accident.AccidentEventCallback;
import com.baidu.navisdk.api.recommendservice.accident.ChatDataCallback;
import com.baidu.navisdk.api.recommendservice.accident.GuideStateCallback;
import com.baidu.navisdk.api.recommendservice.accident.RouteRoadCallback;
import com.baidu.navisdk.api.recommendservice.accident.RouteStateCallback;
import com.baidu.navisdk.api.recommendservice.accident.data.AccidentRecommend;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class RecommendServiceHolder {
    private static final RecommendServiceHolder INSTANCE = new RecommendServiceHolder();

    private final List<AccidentEventCallback> accidentCallbacks = new CopyOnWriteArrayList<>();
    private final List<RouteStateCallback> routeStateCallbacks = new CopyOnWriteArrayList<>();
    private final List<RouteRoadCallback> routeRoadCallbacks = new CopyOnWriteArrayList<>();
    private final List<GuideStateCallback> guideStateCallbacks = new CopyOnWriteArrayList<>();
    private final List<ChatDataCallback> chatDataCallbacks = new CopyOnWriteArrayList<>();
    private volatile int requests;

    public static RecommendServiceHolder getApi() {
        return INSTANCE;
    }

    public void addAccidentEventCallback(AccidentEventCallback c) { if (!accidentCallbacks.contains(c)) accidentCallbacks.add(c); }
    public void removeAccidentEventCallback(AccidentEventCallback c) { accidentCallbacks.remove(c); }
    public void addRouteStateCallback(RouteStateCallback c) { if (!routeStateCallbacks.contains(c)) routeStateCallbacks.add(c); }
    public void removeRouteStateCallback(RouteStateCallback c) { routeStateCallbacks.remove(c); }
    public void addRouteRoadCallback(RouteRoadCallback c) { if (!routeRoadCallbacks.contains(c)) routeRoadCallbacks.add(c); }
    public void removeRouteRoadCallback(RouteRoadCallback c) { routeRoadCallbacks.remove(c); }
    public void addGuideStateCallback(GuideStateCallback c) { if (!guideStateCallbacks.contains(c)) guideStateCallbacks.add(c); }
    public void removeGuideStateCallback(GuideStateCallback c) { guideStateCallbacks.remove(c); }
    public void addChatDataCallback(ChatDataCallback c) { if (!chatDataCallbacks.contains(c)) chatDataCallbacks.add(c); }
    public void removeChatDataCallback(ChatDataCallback c) { chatDataCallbacks.remove(c); }

    public void requestAccidentRecommend(int routePreference) {
        requests++;
    }

    public int getRequestCount() {
        return requests;
    }

    public void release() {
        requests = 0;
    }

    /** Host side: the accident events along the route. */
    public void notifyAccidents(ArrayList<AccidentRecommend> list) {
        for (AccidentEventCallback c : accidentCallbacks) c.onAccidentEvent(list);
    }

    public void notifyGuideState(int state) {
        for (GuideStateCallback c : guideStateCallbacks) c.onGuideStateChanged(state);
    }
}
