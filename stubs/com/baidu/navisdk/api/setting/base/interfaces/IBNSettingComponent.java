// Stand-in for the Baidu navigation SDK's single setting (com.baidu.navisdk.api.setting.base.interfaces.
// IBNSettingComponent): a typed value read from and written to the settings store; get/set use the current
// vehicle profile, getValue/setValue name the profile.
package com.baidu.navisdk.api.setting.base.interfaces;

public interface IBNSettingComponent<T, V> {
    T getType();

    V get();

    void set(V value);

    V getValue(int mode);

    void setValue(V value, int mode);
}
