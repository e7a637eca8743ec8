// Stand-in for the Baidu navigation SDK's setting base (com.baidu.navisdk.api.setting.base.BaseSetting): a
// setting overrides either read/write or getValue/saveValue; each pair falls back on the other.
package com.baidu.navisdk.api.setting.base;

import com.baidu.navisdk.api.setting.base.interfaces.IBNSettingComponent;

public abstract class BaseSetting<T, V> implements IBNSettingComponent<T, V> {
    /** The vehicle profile get() and set() use. */
    public static final int CURRENT_CAR = 1;
    private final T type;

    public BaseSetting(T type) {
        this.type = type;
    }

    @Override
    public T getType() {
        return type;
    }

    public V read(int carNo) {
        return getValue(carNo);
    }

    public void write(V value, int carNo) {
        saveValue(value, carNo);
    }

    @Override
    public V getValue(int mode) {
        return null;
    }

    public void saveValue(V value, int mode) {
    }

    @Override
    public V get() {
        return read(CURRENT_CAR);
    }

    @Override
    public void set(V value) {
        write(value, CURRENT_CAR);
    }

    @Override
    public void setValue(V value, int mode) {
        write(value, mode);
    }
}
