// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.util.logic.HDLocationManager (not served): the
// high-precision (lane-level) location source; no such receiver here, so its listeners hear only what the host
// hands it.
package com.baidu.navisdk.util.logic;

import com.baidu.navisdk.api.location.interfaces.ILocationChangeListener;
import com.baidu.navisdk.model.datastruct.LocData;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class HDLocationManager {
    private static final HDLocationManager INSTANCE = new HDLocationManager();
    private final List<ILocationChangeListener> listeners = new CopyOnWriteArrayList<>();

    public static HDLocationManager getInstance() {
        return INSTANCE;
    }

    public void addLocationListener(ILocationChangeListener l) {
        if (l != null && !listeners.contains(l)) listeners.add(l);
    }

    public void removeLocationListener(ILocationChangeListener l) {
        listeners.remove(l);
    }

    public void onLocation(LocData fix) {
        for (ILocationChangeListener l : listeners) l.onLocationChange(fix);
    }
}
