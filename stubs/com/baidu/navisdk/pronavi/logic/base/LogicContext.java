// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.logic.base.LogicContext (not in the first
// commit): the logic context of the guidance page, the page's SDK context that its logic frame and services share
// (its data models come from getModel); it knows the guidance state (from the stand-in engine), the page's
// lane-line display, and passes a request to a service by the service's name.
package com.baidu.navisdk.pronavi.logic.base;

import android.app.Activity;
import android.os.Message;

import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.baidu.navisdk.apicenter.ApiRequest;
import com.baidu.navisdk.apicenter.ApiResult;
import com.baidu.navisdk.framework.data.model.BaseModel;
import com.baidu.navisdk.framework.data.model.DataCenter;
import com.baidu.navisdk.pageframe.logic.PageLogic;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LogicContext extends PageLogic {
    private final Map<String, RGBaseLogicService<?>> services = new ConcurrentHashMap<>();
    private com.baidu.navisdk.pronavi.impl.LaneLineDisplay laneLineDisplay;
    private volatile boolean mockNavi;
    private volatile int naviType;
    private volatile int scene;

    public LogicContext(Activity activity, String bizName, DataCenter dataCenter) {
        super(activity, bizName, dataCenter);
    }

    /** The page's model of that class (the same as getModel). */
    public <T extends BaseModel<?>> T get(Class<T> modelClass) {
        return getModel(modelClass);
    }

    /** The Android context the SDK framework of this page lives in (the page's activity). */
    public android.content.Context getFrameworkContext() {
        return getActivity() != null ? getActivity() : getAppContext();
    }

    // --- guidance state ---
    public boolean isMockNavi() {
        return mockNavi;
    }

    public void setMockNavi(boolean mockNavi) {
        this.mockNavi = mockNavi;
    }

    /** Guidance on this phone (not projected to a car screen). */
    public boolean isPhoneNavi() {
        return true;
    }

    /** 0 normal guidance; 2 and 3 are the light and cruise kinds. */
    public int getNaviType() {
        return naviType;
    }

    public void setNaviType(int naviType) {
        this.naviType = naviType;
    }

    public int getScene() {
        return scene;
    }

    public int getNaviScene() {
        return scene;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public boolean isNavigating() {
        return BaiduNaviManagerFactory.getRouteGuideManager().isGuiding();
    }

    public boolean isNaviReady() {
        return isNavigating();
    }

    /** The user is choosing among routes (no route-choice page in the stand-in). */
    public boolean isRouteSelecting() {
        return false;
    }

    public boolean isRouteExploring() {
        return false;
    }

    public boolean isRecommendBlocked() {
        return !isNavigating();
    }

    public boolean isRecommendPaused() {
        return false;
    }

    /** A route-state change that brings a new route (refresh, reroute). */
    public boolean isRouteRefreshState(int state) {
        return state == 6 || state == 11;
    }

    public boolean needsReload(int state) {
        return isRouteRefreshState(state);
    }

    /** Message 4432 tells of a real change of the driven road when arg1 is set. */
    public boolean isDrivingRouteChanged(Message msg) {
        return msg != null && msg.arg1 > 0;
    }

    // --- lane-line display (set by the page's UI) ---
    public com.baidu.navisdk.pronavi.impl.LaneLineDisplay getLaneLineDisplay() {
        return laneLineDisplay;
    }

    public void setLaneLineDisplay(com.baidu.navisdk.pronavi.impl.LaneLineDisplay display) {
        laneLineDisplay = display;
    }

    /** A debug note on screen while debug logging is on. */
    public void showInfo(String msg) {
        showDebugTip(msg);
    }

    // --- services by name ---
    void putService(String name, RGBaseLogicService<?> service) {
        services.put(name, service);
    }

    void removeService(String name, RGBaseLogicService<?> service) {
        services.remove(name, service);
    }

    public RGBaseLogicService<?> findService(String name) {
        return services.get(name);
    }

    /** Sends a request with one parameter to the named service; null when it is not there. */
    public ApiResult dispatch(String serviceName, int code, Object param) {
        RGBaseLogicService<?> service = services.get(serviceName);
        if (service == null) return null;
        ApiRequest api = new ApiRequest(code, 0).addParam(param);
        return service.handleRequest(api);
    }

    private final com.baidu.navisdk.apicenter.ApiCenter apiCenter = new com.baidu.navisdk.apicenter.ApiCenter();

    /** Requests to the logic services by name (e.g. "RGMultiMapStateService"). */
    public com.baidu.navisdk.apicenter.ApiCenter getApiCenter() {
        return apiCenter;
    }
}
