// Stand-in for the Baidu navigation SDK's offline-data API (com.baidu.navisdk.api.offlinedata.OfflineDataApi):
// a Kotlin interface whose default lifecycle hooks (no-ops) Java reaches through DefaultImpls.
package com.baidu.navisdk.api.offlinedata;

import com.baidu.navisdk.api.offlinedata.interfaces.OfflineDataListener;

public interface OfflineDataApi {
    void init(OfflineDataListener listener);

    void onCreate();

    void onDestroy();

    final class DefaultImpls {
        private DefaultImpls() { }

        public static void onCreate(OfflineDataApi api) { }

        public static void onDestroy(OfflineDataApi api) { }
    }
}
