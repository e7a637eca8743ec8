// Stand-in for the Baidu navigation SDK's settings-store entry (com.baidu.navisdk.api.preferences.Preferences):
// apiHolder gives the PreferencesApi.
package com.baidu.navisdk.api.preferences;

import com.baidu.navisdk.api.ApiHolder;

public final class Preferences {
    public static final ApiHolder<PreferencesApi> apiHolder = new ApiHolder<PreferencesApi>() {
        @Override
        public PreferencesApi createApi() {
            return new PreferencesApi();
        }
    };

    private Preferences() { }
}
