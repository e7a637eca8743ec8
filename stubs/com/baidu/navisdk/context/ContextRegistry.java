// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.context.ContextRegistry (not served): the contexts (logic
// and UI) of the pages of one Activity, one registry per Activity.
package com.baidu.navisdk.context;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class ContextRegistry {
    private static final Map<Activity, ContextRegistry> REGISTRIES = new WeakHashMap<>();
    private final List<Object> components = new ArrayList<>();

    private ContextRegistry() { }

    public static synchronized ContextRegistry obtain(Activity activity) {
        ContextRegistry r = REGISTRIES.get(activity);
        if (r == null) {
            r = new ContextRegistry();
            REGISTRIES.put(activity, r);
        }
        return r;
    }

    public synchronized void addComponent(Object component) {
        if (!components.contains(component)) components.add(component);
    }

    public synchronized List<Object> getComponents() {
        return new ArrayList<>(components);
    }
}
