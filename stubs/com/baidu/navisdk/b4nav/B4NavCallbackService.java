// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.b4nav.B4NavCallbackService (not served): the host's
// registry of engine listeners by page key; the stand-in engine is ready at once, so a listener hears start and
// success when it registers.
package com.baidu.navisdk.b4nav;

import com.baidu.navisdk.framework.AccountSession;
import com.baidu.navisdk.framework.interfaces.IBNLogicEngineListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class B4NavCallbackService {
    private final Map<String, IBNLogicEngineListener> listeners = new ConcurrentHashMap<>();

    public void registerListener(String key, IBNLogicEngineListener listener) {
        if (key == null || listener == null) return;
        listeners.put(key, listener);
        AccountSession.registerListener(key, listener);
    }

    public void unregisterListener(String key) {
        listeners.remove(key);
    }
}
