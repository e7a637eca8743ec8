// Stand-in for the Baidu navigation SDK's driving-restriction hub (com.baidu.navisdk.adapter.impl.locallimit.
// LimitDispatcher): passes the entry the user picked (with its event code) to the registered receivers.
// It also stands in for the restriction service: a request is built by the planned vehicle's LocalLimitManager
// (car 1, motorbike 2, truck 3, as the route plan's "calc_route_vehicle_type" says) and answered from the rules
// kept here for that request's vehicle_type (putServerRules), posted as a LimitEvent on MessageCenter2. The stand-in
// server has no restriction route and nothing in the app puts rules, so there the answer is null (no restriction).
package com.baidu.navisdk.adapter.impl.locallimit;

import com.baidu.navisdk.adapter.impl.locallimit.bean.LimitInfo;
import com.baidu.navisdk.adapter.impl.locallimit.bean.RouteLimit;
import com.baidu.navisdk.adapter.impl.locallimit.car.CarLocalLimitController;
import com.baidu.navisdk.adapter.impl.locallimit.limitpage.event.LimitEvent;
import com.baidu.navisdk.adapter.impl.locallimit.motor.MotorLocalLimitController;
import com.baidu.navisdk.adapter.impl.locallimit.truck.TruckLocalLimitController;
import com.baidu.navisdk.framework.message.MessageCenter2;
import com.baidu.navisdk.util.http.center.HttpParam;
import com.baidu.navisdk.util.http.center.KeyValueParam;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LimitDispatcher {
    private static final LimitDispatcher INSTANCE = new LimitDispatcher();
    private final CopyOnWriteArrayList<Receiver> receivers = new CopyOnWriteArrayList<>();

    public interface Receiver {
        void onDispatch(int code, Object data);
    }

    private LimitDispatcher() { }

    public static LimitDispatcher getInstance() {
        return INSTANCE;
    }

    public void addReceiver(Receiver r) {
        if (r != null && !receivers.contains(r)) receivers.add(r);
    }

    public void removeReceiver(Receiver r) {
        receivers.remove(r);
    }

    public void dispatch(int code, Object data) {
        for (Receiver r : receivers) r.onDispatch(code, data);
    }

    private int vehicleType = 1;
    private int routeCount;
    private List<HttpParam> lastRequest = new ArrayList<>();
    private final Map<String, RouteLimit> serverRules = new HashMap<>();
    private final List<LimitInfo> cityLimits = new ArrayList<>();

    /** The page's form of dispatch. */
    public void with(int code, Object data) {
        dispatch(code, data);
    }

    /** Route plan side: the vehicle planned for and how many routes the result has. */
    public synchronized void onRoutePlanned(int vehicleType, int routeCount) {
        this.vehicleType = vehicleType;
        this.routeCount = routeCount;
    }

    public synchronized int getVehicleType() {
        return vehicleType;
    }

    /** The restriction manager of the planned vehicle. */
    public LocalLimitManager getLimitManager() {
        switch (getVehicleType()) {
            case 2: return MotorLocalLimitController.getInstance();
            case 3: return TruckLocalLimitController.getInstance();
            default: return CarLocalLimitController.getInstance();
        }
    }

    /** The restriction service's rules that apply to a vehicle type (1 car, 2 motorbike, 3 truck). */
    public synchronized void putServerRules(int vehicleType, String title, List<LimitInfo> rules) {
        serverRules.put(String.valueOf(vehicleType), new RouteLimit(null, title, new ArrayList<>(rules)));
    }

    public synchronized void clear() {
        serverRules.clear();
        cityLimits.clear();
        routeCount = 0;
        vehicleType = 1;
    }

    /** The cities on the route that have restrictions. */
    public synchronized List<LimitInfo> getCityLimitInfo() {
        return new ArrayList<>(cityLimits);
    }

    /** The selected route's restriction entry (its id), or null when there is no such planned route. */
    public synchronized RouteLimit getRouteLimitInfo(int routeIndex) {
        if (routeIndex < 0 || routeIndex >= routeCount) return null;
        return new RouteLimit(String.valueOf(routeIndex), null, null);
    }

    /** The parameters of the last request (for the planned vehicle). */
    public synchronized List<HttpParam> getLastRequest() {
        return new ArrayList<>(lastRequest);
    }

    /** Asks the restriction service for an id; the answer comes as a LimitEvent. */
    public void requestLimitInfo(String id) {
        RouteLimit answer = query(id, null);
        LimitEvent event = new LimitEvent();
        event.setData(answer);
        MessageCenter2.getInstance().post(event);
    }

    /** Resolves comma-separated city ids at once (only rules of those cities). */
    public RouteLimit getLimitInfo(String cityIds) {
        return query(cityIds, Arrays.asList(cityIds.split(",")));
    }

    private RouteLimit query(String id, List<String> cities) {
        // Province kind 2 (plate rules apply): the vehicle's model adds all its parameters (type, size, plate).
        List<HttpParam> params = getLimitManager().getRequestParams(2);
        String type = null;
        for (HttpParam p : params) {
            if (p instanceof KeyValueParam && "vehicle_type".equals(((KeyValueParam) p).getKey())) {
                type = ((KeyValueParam) p).getValue();
            }
        }
        RouteLimit rules;
        synchronized (this) {
            lastRequest = params;
            rules = type == null ? null : serverRules.get(type);
        }
        if (rules == null) return null;
        List<LimitInfo> hits = new ArrayList<>();
        for (LimitInfo info : rules.getLimitation()) {
            if (cities == null || cities.contains(info.cityId)) hits.add(info);
        }
        return new RouteLimit(id, rules.getTitle(), hits);
    }
}
