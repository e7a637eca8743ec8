// Stand-in for the Baidu navigation SDK's per-vehicle settings store (com.baidu.navisdk.api.preferences.
// PreferenceManager): forIndex(n) is the store of vehicle profile n.
package com.baidu.navisdk.api.preferences;

public final class PreferenceManager {
    private static final PreferenceManager INSTANCE = new PreferenceManager();

    private PreferenceManager() { }

    public static PreferenceManager getInstance() {
        return INSTANCE;
    }

    public BNPrefs forIndex(int carNo) {
        return new BNPrefs("bn_navi_prefs_" + carNo);
    }
}
