// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.framework.FrameworkDispatcher (not served): passes an
// event of a given type on to the host's listeners.
package com.baidu.navisdk.framework;

import java.util.concurrent.CopyOnWriteArrayList;

public final class FrameworkDispatcher {
    private static final FrameworkDispatcher INSTANCE = new FrameworkDispatcher();
    private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();

    private FrameworkDispatcher() { }

    public static FrameworkDispatcher getInstance() {
        return INSTANCE;
    }

    public void addListener(Listener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public void dispatch(Object event, int type) {
        for (Listener l : listeners) l.onEvent(event, type);
    }

    public interface Listener {
        void onEvent(Object event, int type);
    }
}
