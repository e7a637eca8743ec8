// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.logic.base.RGBaseLogicService (not in the first
// commit): a service of the guidance page's logic frame, bound to the page's logic context; it answers the page's
// api requests (none by default) and logs under its own tag. While created, it hears the guidance engine's messages
// (RouteGuideMessages: those its message list names, all of them when it names none) and route-plan events, through
// whichever hooks the subclass fills in.
package com.baidu.navisdk.pronavi.logic.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.navisdk.apicenter.ApiRequest;
import com.baidu.navisdk.apicenter.ApiResult;
import com.baidu.navisdk.logicframe.LogicService;

public abstract class RGBaseLogicService<C extends LogicContext> extends LogicService<C> {
    protected final C mContext;
    private Handler handler;

    public RGBaseLogicService(C context) {
        super(context);
        this.mContext = context;
    }

    /** Answers an api request sent to this service; null when it has nothing to return. */
    public ApiResult handleApi(ApiRequest api) {
        return null;
    }

    public String getLogTag() {
        return tag;
    }

    // --- names ---
    public String getName() {
        return getServiceName();
    }

    public String getTag() {
        return tag;
    }

    public String getServiceTag() {
        return tag;
    }

    public String logTag() {
        return tag;
    }

    // --- the page context under its other names ---
    public C getFrameworkHelper() {
        return mContext;
    }

    public C getLogicContext() {
        return mContext;
    }

    /** Runs the task on the main thread, after what is running now. */
    public void post(Runnable task) {
        if (handler == null) handler = new Handler(Looper.getMainLooper());
        handler.post(task);
    }

    /** The bundle a message carries (its data, or its obj when that is a Bundle); null when none. */
    protected android.os.Bundle getBundle(Message msg) {
        if (msg == null) return null;
        if (msg.obj instanceof android.os.Bundle) return (android.os.Bundle) msg.obj;
        return msg.peekData();
    }

    // --- api requests under their other names ---
    public ApiResult handleApiCommand(ApiRequest api) {
        return handleApi(api);
    }

    public ApiResult handleRequest(ApiRequest api) {
        return handleApiCommand(api);
    }

    public ApiResult dispatchApi(ApiRequest api) {
        return handleRequest(api);
    }

    // --- engine messages: the ids the service wants (null: all) and where they go ---
    public int[] getMessageIds() {
        return null;
    }

    public int[] getMessageTypes() {
        return getMessageIds();
    }

    public int[] getInterestedMessages() {
        return getMessageTypes();
    }

    public int[] getSubscribeMessages() {
        return getInterestedMessages();
    }

    public void handleMessage(Message msg) {
    }

    public void handleRouteGuideMsg(Message msg) {
    }

    /** A MessageHandler, RGMessageHandler or LogicListener told of the engine's route events; null for none. */
    public Object getMessageHandler() {
        return null;
    }

    public Object createMessageHandler() {
        return getMessageHandler();
    }

    public Object getListener() {
        return null;
    }

    /** The model that hears the messages too (a MessageLogicModel); null for none. */
    public Object getLogicModel() {
        return null;
    }

    // --- route-plan events: a RoutePlanListener or RoutePlanObserver, null for none ---
    public Object getRoutePlanListener() {
        return null;
    }

    public Object createRoutePlanListener() {
        return getRoutePlanListener();
    }

    public Object createRoutePlanObserver() {
        return createRoutePlanListener();
    }

    public Object createRouteListener() {
        return createRoutePlanObserver();
    }

    private final RouteGuideMessages.Receiver receiver = new RouteGuideMessages.Receiver() {
        private Object messageHandler;
        private Object listener;
        private Object logicModel;
        private Object routeListener;

        @Override
        public void onMessage(Message msg) {
            int[] ids = getSubscribeMessages();
            if (ids != null) {
                boolean wanted = false;
                for (int id : ids) wanted |= id == msg.what;
                if (!wanted) {
                    onRouteEvent(msg);
                    return;
                }
            }
            handleMessage(msg);
            handleRouteGuideMsg(msg);
            if (logicModel == null) logicModel = getLogicModel();
            if (logicModel instanceof MessageLogicModel) ((MessageLogicModel) logicModel).onMessage(msg);
            onRouteEvent(msg);
        }

        private void onRouteEvent(Message msg) {
            if (messageHandler == null) messageHandler = createMessageHandler();
            if (listener == null) listener = getListener();
            if (messageHandler instanceof MessageHandler) ((MessageHandler) messageHandler).dispatch(msg);
            if (messageHandler instanceof RGMessageHandler) ((RGMessageHandler) messageHandler).dispatch(msg);
            if (listener instanceof LogicListener) ((LogicListener) listener).dispatch(msg);
        }

        @Override
        public void onRoutePlan(int type, int subType, android.os.Bundle data) {
            if (routeListener == null) routeListener = createRouteListener();
            RouteGuideMessages.notifyRoutePlan(routeListener, type, subType, data);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        mContext.putService(getServiceName(), this);
        RouteGuideMessages.register(receiver);
    }

    @Override
    public void onDestroy() {
        RouteGuideMessages.unregister(receiver);
        mContext.removeService(getServiceName(), this);
        super.onDestroy();
    }
}
