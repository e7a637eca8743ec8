// Stand-in for the Baidu navigation engine's guidance message loop (the engine posts numbered route-guide messages
// and route-plan events to the guidance page's services; not served, no native engine here). The stand-in engine
// (IBNRouteGuideManager) sends through it; each created RGBaseLogicService hears it.
package com.baidu.navisdk.pronavi.logic.base;

import android.os.Bundle;
import android.os.Message;

import com.baidu.navisdk.comapi.routeplan.v2.RoutePlanInfo;
import com.baidu.navisdk.comapi.routeplan.v2.RoutePlanListener;
import com.baidu.navisdk.comapi.routeplan.v2.RoutePlanNode;
import com.baidu.navisdk.comapi.routeplan.v2.RoutePlanObserver;
import com.baidu.navisdk.comapi.routeplan.v2.RoutePlanResult;
import com.baidu.navisdk.comapi.routeplan.v2.RoutePlanStatus;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class RouteGuideMessages {
    /** The next manoeuvre changed (data: "turn_icon", "remain_dist", "road_name"). */
    public static final int MSG_SIMPLE_GUIDE = 4100;
    /** Remaining distance / time of the route changed (arg1 metres, arg2 seconds). */
    public static final int MSG_REMAIN_INFO = 4107;
    /** The route was refreshed (arg1: the reason). */
    public static final int MSG_ROUTE_REFRESH = 4172;
    /** The driving route changed (arg1: the kind of change). */
    public static final int MSG_DRIVING_ROUTE_CHANGE = 4432;
    // route events told to MessageHandler / RGMessageHandler / LogicListener
    public static final int MSG_NAVI_START = 4201;
    public static final int MSG_NAVI_STOP = 4202;
    public static final int MSG_ROUTE_READY = 4203;
    public static final int MSG_REROUTE = 4204;
    public static final int MSG_YAW_LOADING = 4205;
    public static final int MSG_ROUTE_PLAN_YAWING = 4206;
    public static final int MSG_ROUTE_CHANGED = 4207;

    /** What a service hears. */
    public interface Receiver {
        void onMessage(Message msg);

        void onRoutePlan(int type, int subType, Bundle data);
    }

    private static final List<Receiver> receivers = new CopyOnWriteArrayList<>();

    private RouteGuideMessages() {
    }

    public static void register(Receiver r) {
        if (!receivers.contains(r)) receivers.add(r);
    }

    public static void unregister(Receiver r) {
        receivers.remove(r);
    }

    /** Sends one message to every service (on the caller's thread). */
    public static void send(int what, int arg1, int arg2, Bundle data) {
        for (Receiver r : receivers) {
            Message msg = Message.obtain();
            msg.what = what;
            msg.arg1 = arg1;
            msg.arg2 = arg2;
            if (data != null) {
                msg.obj = data;
                msg.setData(data);
            }
            r.onMessage(msg);
        }
    }

    /** Tells every service of a route-plan event (type 1 started, 2 succeeded, ...). */
    public static void routePlan(int type, int subType, Bundle data) {
        for (Receiver r : receivers) r.onRoutePlan(type, subType, data);
    }

    /** Hands the event to a listener in whichever form it takes. */
    public static void notifyRoutePlan(Object listener, int type, int subType, Bundle data) {
        if (listener instanceof RoutePlanListener) {
            RoutePlanListener l = (RoutePlanListener) listener;
            l.onRoutePlan(type, subType, (RoutePlanStatus) null, data);
            l.onRoutePlan(type, subType, (RoutePlanInfo) null, data);
            l.onRoutePlan(type, subType, (RoutePlanNode) null, data);
            l.onRoutePlan(type, subType, (RoutePlanResult) null, data);
        }
        if (listener instanceof RoutePlanObserver) {
            ((RoutePlanObserver) listener).onRoutePlan(type, subType, (RoutePlanResult) null, data);
        }
    }
}
