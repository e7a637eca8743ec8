// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.b4nav.B4NavContext (not served): the pre-navigation page
// context (a PageLogic on the activity that shows it): its configuration and the funcs and services its logic uses,
// one of each class (made on first use).
package com.baidu.navisdk.b4nav;

import android.app.Activity;

import com.baidu.navisdk.pageframe.logic.PageLogic;

import java.util.HashMap;
import java.util.Map;

public class B4NavContext extends PageLogic {
    private final B4NavConfig config;
    private final Map<Class<?>, Object> components = new HashMap<>();

    public B4NavContext(Activity activity, B4NavConfig config) {
        super(activity, "B4NavContext", null);
        this.config = config;
    }

    public B4NavConfig getConfig() {
        return config;
    }

    public synchronized <T> T component(Class<T> type) {
        Object c = components.get(type);
        if (c == null) {
            try {
                c = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("no " + type.getName() + " on this page", e);
            }
            components.put(type, c);
        }
        return type.cast(c);
    }

    public synchronized <T> void putComponent(Class<T> type, T component) {
        components.put(type, component);
    }
}
