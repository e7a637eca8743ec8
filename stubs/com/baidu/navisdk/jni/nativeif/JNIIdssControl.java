// Stand-in for the Baidu navigation engine's com.baidu.navisdk.jni.nativeif.JNIIdssControl (not served): native IDSS
// requests. There is no IDSS server here: a request is answered by the reply the host has set for its type (a
// protobuf payload), else it fails; the answer goes to the callback registered for (type, subType).
package com.baidu.navisdk.jni.nativeif;

import android.os.Bundle;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class JNIIdssControl {
    private static final JNIIdssControl INSTANCE = new JNIIdssControl();
    private final Map<String, JNIIdssInterface.IdssResponseCallback> callbacks = new ConcurrentHashMap<>();
    private final Map<Integer, byte[]> replies = new ConcurrentHashMap<>();

    public static JNIIdssControl getInstance() {
        return INSTANCE;
    }

    public void registerCallback(int type, int subType, JNIIdssInterface.IdssResponseCallback callback) {
        callbacks.put(type + ":" + subType, callback);
    }

    public void unRegisterCallback(int type, int subType) {
        callbacks.remove(type + ":" + subType);
    }

    /** Host side: the reply for requests of this type (null: they fail). */
    public void setReply(int type, byte[] reply) {
        if (reply == null) replies.remove(type); else replies.put(type, reply);
    }

    public boolean request(int type, int subType, int flags, Bundle extras) {
        JNIIdssInterface.IdssResponseCallback cb = callbacks.get(type + ":" + subType);
        if (cb == null) return false;
        byte[] reply = replies.get(type);
        if (reply == null) cb.onFail(type, -1); else cb.onSuccess(type, 0, reply);
        return true;
    }
}
