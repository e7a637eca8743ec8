// Stand-in for the Baidu map engine's message dispatcher (com.baidu.mapautosdk.vi.VMsgDispatcher): keeps the
// registered handlers and delivers a message to each.
package com.baidu.mapautosdk.vi;

import android.os.Message;

import java.util.concurrent.CopyOnWriteArrayList;

public final class VMsgDispatcher {
    private static final CopyOnWriteArrayList<MsgHandler> HANDLERS = new CopyOnWriteArrayList<>();

    private VMsgDispatcher() { }

    public static void registerMsgHandler(MsgHandler handler) {
        if (handler != null && !HANDLERS.contains(handler)) HANDLERS.add(handler);
    }

    public static void unregisterMsgHandler(MsgHandler handler) {
        HANDLERS.remove(handler);
    }

    public static void dispatch(int what, int arg1, int arg2, Object obj) {
        for (MsgHandler h : HANDLERS) {
            h.sendMessage(Message.obtain(h, what, arg1, arg2, obj));
        }
    }
}
