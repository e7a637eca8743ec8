// Stand-in for the Baidu navigation SDK's settings-store API (com.baidu.navisdk.api.preferences): the store shared
// by all vehicle profiles, and the store of one profile.
package com.baidu.navisdk.api.preferences;

import com.baidu.navisdk.api.ApiComponent;

public class PreferencesApi implements ApiComponent {
    public BNPrefs commonPrefs() {
        return new BNPrefs("bn_navi_prefs_common");
    }

    public BNPrefs prefsFor(int carNo) {
        return PreferenceManager.getInstance().forIndex(carNo);
    }
}
