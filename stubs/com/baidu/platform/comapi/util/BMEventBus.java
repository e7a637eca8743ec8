// Stand-in for the Baidu map framework's event bus (com.baidu.platform.comapi.util.BMEventBus): subscribers
// register for event classes and get each posted event of those classes.
package com.baidu.platform.comapi.util;

import com.baidu.mapframework.nirvana.module.Module;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public final class BMEventBus {
    private static final BMEventBus INSTANCE = new BMEventBus();
    private final Map<Class<?>, Set<OnEvent>> subscribers = new ConcurrentHashMap<>();

    public interface OnEvent {
        default void onEvent(Object event) { }
    }

    private BMEventBus() { }

    public static BMEventBus getInstance() {
        return INSTANCE;
    }

    public void regist(OnEvent subscriber, Module module, Class<?>... eventClasses) {
        for (Class<?> c : eventClasses) {
            subscribers.computeIfAbsent(c, k -> new CopyOnWriteArraySet<>()).add(subscriber);
        }
    }

    public void unregist(OnEvent subscriber) {
        for (Set<OnEvent> set : subscribers.values()) set.remove(subscriber);
    }

    public void post(Object event) {
        if (event == null) return;
        Set<OnEvent> set = subscribers.get(event.getClass());
        if (set == null) return;
        for (OnEvent s : set) s.onEvent(event);
    }
}
