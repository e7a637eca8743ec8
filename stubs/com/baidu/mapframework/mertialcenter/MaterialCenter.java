// Stand-in for the Baidu map framework's material centre (com.baidu.mapframework.mertialcenter.MaterialCenter):
// no server here; it keeps the registered listeners per refresh scope and the materials put in per container.
package com.baidu.mapframework.mertialcenter;

import com.baidu.mapframework.mertialcenter.model.NativeMaterialListener;
import com.baidu.mapframework.mertialcenter.utils.MaterialRefreshType;
import com.baidu.navisdk.api.material.data.MaterialData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

public final class MaterialCenter {
    private static final MaterialCenter INSTANCE = new MaterialCenter();
    private final Map<String, Set<NativeMaterialListener>> listeners = new ConcurrentHashMap<>();
    private final Map<String, List<MaterialData>> materials = new ConcurrentHashMap<>();

    private MaterialCenter() { }

    public static MaterialCenter getInstance() {
        return INSTANCE;
    }

    private static String key(MaterialRefreshType type, String value) {
        return type + ":" + value;
    }

    public void addListener(NativeMaterialListener l, MaterialRefreshType type, String refreshVal, String extParam) {
        listeners.computeIfAbsent(key(type, refreshVal), k -> new CopyOnWriteArraySet<>()).add(l);
    }

    public void removeListener(NativeMaterialListener l, MaterialRefreshType type, String refreshVal, String extParam) {
        Set<NativeMaterialListener> set = listeners.get(key(type, refreshVal));
        if (set != null) set.remove(l);
    }

    public int getListenerCount(MaterialRefreshType type, String refreshVal) {
        Set<NativeMaterialListener> set = listeners.get(key(type, refreshVal));
        return set == null ? 0 : set.size();
    }

    public void putMaterial(MaterialData data) {
        materials.computeIfAbsent(data.getContainerId(), k -> new CopyOnWriteArrayList<>()).add(data);
    }

    public List<MaterialData> getMaterials(String containerId) {
        List<MaterialData> list = containerId == null ? null : materials.get(containerId);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }
}
