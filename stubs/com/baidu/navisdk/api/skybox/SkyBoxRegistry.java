// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.skybox.SkyBoxRegistry (not served): the sky-box timer
// of the 3D map. Timers are kept by key; the period the timer follows (updateSkyBoxBean) goes to the listeners
// while a timer runs.
package com.baidu.navisdk.api.skybox;

import com.baidu.navisdk.api.skybox.data.SkyBoxBean;
import com.baidu.navisdk.api.skybox.interfaces.SkyBoxStateCallback;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

public final class SkyBoxRegistry {
    public static final SkyBoxRegistry api = new SkyBoxRegistry();

    private final List<SkyBoxStateCallback> listeners = new CopyOnWriteArrayList<>();
    private final Set<String> timers = new CopyOnWriteArraySet<>();

    public void startSkyBoxTimer(String key) { timers.add(key); }
    public void stopSkyBoxTimer(String key) { timers.remove(key); }
    public boolean isTimerRunning(String key) { return timers.contains(key); }
    public boolean isTestDataEnabled() { return false; }

    public void updateSkyBoxBean(SkyBoxBean bean) {
        if (timers.isEmpty()) return;
        for (SkyBoxStateCallback l : listeners) l.onSkyBoxStateUpdate(bean);
    }

    public void addSkyBoxStateListener(SkyBoxStateCallback l) { if (!listeners.contains(l)) listeners.add(l); }
    public void removeSkyBoxStateListener(SkyBoxStateCallback l) { listeners.remove(l); }
}
