// Stand-in for the Baidu navigation SDK's base of logic functions (com.baidu.navisdk.framework.func.Func): a
// lifecycle owner and observer bound to a context; create/start/resume/pause/stop/destroy run the onX hook once per
// change of state and pass the event on to the func's own observers (its children).
package com.baidu.navisdk.framework.func;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.baidu.navisdk.util.common.LogModule;

public abstract class Func<C> implements LifecycleOwner, LifecycleObserver {
    public final String tag = getClass().getSimpleName();
    public final String TAG = tag;
    protected final Object lock = new Object();
    protected final C context;
    /** The same context, under the name some funcs use. */
    protected final C mContext;
    protected volatile boolean isCreated;
    protected volatile boolean isStarted;
    protected volatile boolean isResumed;
    private final LifecycleRegistry registry = new LifecycleRegistry(this);

    public Func(C context) {
        this.context = context;
        this.mContext = context;
    }

    public C getContext() {
        return context;
    }

    public String getFuncName() {
        return getClass().getName();
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return registry;
    }

    /** Passes an event to this func's observers. */
    protected void dispatchLifecycleEvent(Lifecycle.Event event) {
        registry.handleLifecycleEvent(event);
    }

    public void create() {
        if (isCreated) return;
        onCreate();
        dispatchLifecycleEvent(Lifecycle.Event.ON_CREATE);
        isCreated = true;
    }

    public void start() {
        if (!isCreated) create();
        if (isStarted) return;
        isStarted = true;
        onStart();
        dispatchLifecycleEvent(Lifecycle.Event.ON_START);
    }

    public void resume() {
        if (!isStarted) start();
        if (isResumed) return;
        isResumed = true;
        onResume();
        dispatchLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    public void pause() {
        if (!isResumed) return;
        dispatchLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        onPause();
        isResumed = false;
    }

    public void stop() {
        if (isResumed) pause();
        if (!isStarted) return;
        dispatchLifecycleEvent(Lifecycle.Event.ON_STOP);
        onStop();
        isStarted = false;
    }

    public void destroy() {
        if (isStarted) stop();
        if (!isCreated) return;
        dispatchLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        onDestroy();
        isCreated = false;
    }

    public abstract void onCreate();

    public abstract void onStart();

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onStop();

    public abstract void onDestroy();

    // trace marks go to the log when it is on
    public void traceBegin(String group, String name) {
        if (LogModule.COMMON.isDebugEnabled()) LogModule.COMMON.debug(tag, group + "::" + name + " begin");
    }

    public void traceEnd(String group, String name) {
        if (LogModule.COMMON.isDebugEnabled()) LogModule.COMMON.debug(tag, group + "::" + name + " end");
    }

    public void traceFuncBegin(String name) {
        traceBegin("Func", name);
    }

    public void traceFuncEnd(String name) {
        traceEnd("Func", name);
    }

    public void beginTrace(String name) {
        traceBegin("Func", name);
    }

    public void endTrace(String name) {
        traceEnd("Func", name);
    }

    /** The name the func's page finds it under as a service. */
    public String getServiceName() {
        return getFuncName();
    }

    /** A request sent to this func through its page's API centre; null when it does not handle it. */
    public com.baidu.navisdk.apicenter.ApiResult handleApi(com.baidu.navisdk.apicenter.ApiRequest api) {
        return null;
    }

    /** Drops what the func holds for the current page session. */
    public void onReset() {
    }
}
