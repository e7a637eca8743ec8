// Stand-in for the Baidu navigation SDK's event bus (com.baidu.navisdk.framework.message.MessageCenter2): a
// listener registers for event classes; post() hands an event at once to every listener registered for its class.
package com.baidu.navisdk.framework.message;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MessageCenter2 {
    public interface MessageListener {
        void onEvent(Object event);
    }

    private static final MessageCenter2 INSTANCE = new MessageCenter2();
    private final Map<MessageListener, List<Class<?>>> listeners = new LinkedHashMap<>();

    public static MessageCenter2 getInstance() {
        return INSTANCE;
    }

    public synchronized void register(MessageListener listener, Class<?> type, Class<?>... more) {
        if (listener == null) return;
        List<Class<?>> types = listeners.get(listener);
        if (types == null) listeners.put(listener, types = new ArrayList<>());
        if (type != null) types.add(type);
        if (more != null) types.addAll(Arrays.asList(more));
    }

    public void addListener(MessageListener listener, Class<?> type, Class<?>... more) {
        register(listener, type, more);
    }

    public void removeListener(MessageListener listener) {
        unregister(listener);
    }

    public synchronized void unregister(MessageListener listener) {
        listeners.remove(listener);
    }

    public void post(Object event) {
        if (event == null) return;
        List<MessageListener> targets = new ArrayList<>();
        synchronized (this) {
            for (Map.Entry<MessageListener, List<Class<?>>> e : listeners.entrySet()) {
                for (Class<?> type : e.getValue()) {
                    if (type.isInstance(event)) { targets.add(e.getKey()); break; }
                }
            }
        }
        for (MessageListener l : targets) l.onEvent(event);
    }
}
