// Part of the stand-ins for the Baidu navigation SDK's route-guide APIs (not served): hands each route-guide message
// of the engine to the handlers registered for its id (a handler's getMessageIds(), called by reflection since the
// handlers share no type), through their handleMessage(Message).
package com.baidu.navisdk.api.routeguide;

import android.os.Message;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class RGMessageDispatcher {
    private final List<Object> handlers = new CopyOnWriteArrayList<>();

    public void addHandler(Object handler) {
        if (!handlers.contains(handler)) handlers.add(handler);
    }

    public void removeHandler(Object handler) {
        handlers.remove(handler);
    }

    /** Sends the message to every handler that takes its id; true when one did. */
    public boolean dispatch(Message msg) {
        boolean handled = false;
        for (Object handler : handlers) {
            try {
                Method ids = handler.getClass().getMethod("getMessageIds");
                int[] wanted = (int[]) ids.invoke(handler);
                for (int id : wanted) {
                    if (id == msg.what) {
                        handler.getClass().getMethod("handleMessage", Message.class).invoke(handler, msg);
                        handled = true;
                        break;
                    }
                }
            } catch (java.lang.reflect.InvocationTargetException e) {
                throw new IllegalStateException(e.getCause());
            } catch (ReflectiveOperationException e) {
                // a handler without the two methods takes no messages
            }
        }
        return handled;
    }
}
