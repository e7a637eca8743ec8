// Stand-in for the Baidu navigation SDK's route planner (com.baidu.navisdk.api.routeplan.core.RoutePlanManager; the
// engine is not served). A request becomes the current plan; it succeeds when it has an end node (there is no engine
// to find a road). Each step (1000 started, then 1003 succeeded or 1004 failed) runs through the interceptors by
// priority, then reaches the request's callback, the added callbacks and the listeners, on the caller's thread.
package com.baidu.navisdk.api.routeplan.core;

import android.os.Bundle;

import com.baidu.navisdk.api.routeplan.RoutePlanApi;
import com.baidu.navisdk.api.routeplan.data.RoutePlanData;
import com.baidu.navisdk.api.routeplan.data.RoutePlanResponse;
import com.baidu.navisdk.api.routeplan.interceptor.RoutePlanInterceptor;
import com.baidu.navisdk.api.routeplan.listeners.IRoutePlanCallback;
import com.baidu.navisdk.api.routeplan.listeners.RoutePlanDataListener;
import com.baidu.navisdk.api.routeplan.listeners.RoutePlanListener;
import com.baidu.navisdk.comapi.routeplan.v2.RoutePlanInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RoutePlanManager implements RoutePlanApi {
    private static final RoutePlanManager INSTANCE = new RoutePlanManager();

    private final List<IRoutePlanCallback> callbacks = new CopyOnWriteArrayList<>();
    private final List<RoutePlanListener> listeners = new CopyOnWriteArrayList<>();
    private final List<RoutePlanDataListener> dataListeners = new CopyOnWriteArrayList<>();
    private final List<RoutePlanInterceptor> interceptors = new CopyOnWriteArrayList<>();
    private volatile RoutePlanData current;
    private volatile RoutePlanInfo info = new RoutePlanInfo();

    public static RoutePlanManager getInstance() {
        return INSTANCE;
    }

    public RoutePlanData getRoutePlanData() {
        return current;
    }

    @Override
    public RoutePlanData getCurrentRoutePlanData() {
        return current;
    }

    @Override
    public RoutePlanInfo getRoutePlanInfo() {
        return info;
    }

    @Override
    public boolean searchRoute(RoutePlanData data, IRoutePlanCallback callback) {
        if (data == null) return false;
        current = data;
        RoutePlanInfo planInfo = new RoutePlanInfo();
        planInfo.setEntry(data.getRouteType());
        info = planInfo;
        for (RoutePlanDataListener l : dataListeners) l.onRouteDataChanged(data);
        report(new RoutePlanResponse(RoutePlanResponse.STATUS_START, data), callback);
        boolean ok = data.getEndNode() != null;
        planInfo.setResultCode(ok ? 0 : 1);
        data.setState(ok ? RoutePlanResponse.STATUS_SUCCESS : RoutePlanResponse.STATUS_FAIL);
        report(new RoutePlanResponse(ok ? RoutePlanResponse.STATUS_SUCCESS : RoutePlanResponse.STATUS_FAIL, data), callback);
        return true;
    }

    private void report(RoutePlanResponse response, IRoutePlanCallback callback) {
        List<RoutePlanInterceptor> chain = new ArrayList<>(interceptors);
        chain.sort((a, b) -> Integer.compare(b.getPriority(), a.getPriority()));
        proceed(chain, 0, response);
        List<IRoutePlanCallback> all = new ArrayList<>(callbacks);
        if (callback != null) all.add(0, callback);
        for (IRoutePlanCallback c : all) {
            if (response.getStatus() == RoutePlanResponse.STATUS_START) c.onRoutePlanStart(response.getData());
            else if (response.getStatus() == RoutePlanResponse.STATUS_SUCCESS) c.onRoutePlanSuccess(response.getData(), info);
            else c.onRoutePlanFail(response.getData(), info.getResultCode());
        }
        Bundle bundle = new Bundle();
        bundle.putInt("status", response.getStatus());
        for (RoutePlanListener l : listeners) l.onRoutePlan(response.getStatus(), response.getData().getRouteType(), bundle);
    }

    private static boolean proceed(List<RoutePlanInterceptor> chain, int index, RoutePlanResponse response) {
        if (index >= chain.size()) return false;
        return chain.get(index).intercept(response, r -> proceed(chain, index + 1, r));
    }

    @Override
    public void addCallback(IRoutePlanCallback callback) {
        if (callback != null && !callbacks.contains(callback)) callbacks.add(callback);
    }

    @Override
    public void removeCallback(IRoutePlanCallback callback) {
        callbacks.remove(callback);
    }

    @Override
    public void addRoutePlanListener(RoutePlanListener listener, boolean persist) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    @Override
    public void removeRoutePlanListener(RoutePlanListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void addDataListener(RoutePlanDataListener listener) {
        if (listener != null && !dataListeners.contains(listener)) dataListeners.add(listener);
    }

    @Override
    public void removeDataListener(RoutePlanDataListener listener) {
        dataListeners.remove(listener);
    }

    @Override
    public void addInterceptor(RoutePlanInterceptor interceptor) {
        if (interceptor != null && !interceptors.contains(interceptor)) interceptors.add(interceptor);
    }

    @Override
    public void removeInterceptor(RoutePlanInterceptor interceptor) {
        interceptors.remove(interceptor);
    }
}
