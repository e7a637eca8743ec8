// Stand-in for the Baidu map engine's message bridge (com.baidu.platform.comjni.engine.MessageProxy): handlers
// register for an engine message id; dispatch sends a message to every handler of that id.
package com.baidu.platform.comjni.engine;

import android.os.Handler;
import android.os.Message;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MessageProxy {
    private static final Map<Integer, List<Handler>> HANDLERS = new ConcurrentHashMap<>();

    private MessageProxy() { }

    public static void registerMessageHandler(int what, Handler handler) {
        List<Handler> list = HANDLERS.computeIfAbsent(what, k -> new CopyOnWriteArrayList<>());
        if (!list.contains(handler)) list.add(handler);
    }

    public static void unRegisterMessageHandler(int what, Handler handler) {
        List<Handler> list = HANDLERS.get(what);
        if (list != null) list.remove(handler);
    }

    public static void dispatch(int what, int arg1, int arg2) {
        List<Handler> list = HANDLERS.get(what);
        if (list == null) return;
        for (Handler h : list) h.sendMessage(Message.obtain(h, what, arg1, arg2));
    }
}
