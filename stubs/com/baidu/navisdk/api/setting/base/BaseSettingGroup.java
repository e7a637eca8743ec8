// Stand-in for the Baidu navigation SDK's settings group (com.baidu.navisdk.api.setting.base.BaseSettingGroup):
// holds its settings, and nested groups, by type. initSettings() runs initComponents(), where a group adds its own.
package com.baidu.navisdk.api.setting.base;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class BaseSettingGroup<T> {
    private final Map<T, BaseSetting<T, ?>> settings = new LinkedHashMap<>();
    private final Map<T, BaseSettingGroup<?>> groups = new LinkedHashMap<>();

    public void initSettings() {
        initComponents();
    }

    public void initComponents() {
    }

    public void addSetting(BaseSetting<T, ?> setting) {
        settings.put(setting.getType(), setting);
    }

    public void addSetting(T type, BaseSettingGroup<?> group) {
        groups.put(type, group);
    }

    public void addComponent(BaseSetting<T, ?> setting) {
        addSetting(setting);
    }

    public BaseSetting<T, ?> findSetting(T type) {
        return settings.get(type);
    }

    public BaseSetting<T, ?> getComponent(T type) {
        return findSetting(type);
    }

    public BaseSettingGroup<?> findSettingGroup(T type) {
        return groups.get(type);
    }
}
