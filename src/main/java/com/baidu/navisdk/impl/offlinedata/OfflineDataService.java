/*
 * API entry point that forwards init, with its listener, to the singleton downloader; the
 * lifecycle callbacks delegate to the interface's default implementations.
 */
package com.baidu.navisdk.impl.offlinedata;

import com.baidu.navisdk.autoinject.annotation.Instance;
import com.baidu.navisdk.api.offlinedata.OfflineDataApi;
import com.baidu.navisdk.api.offlinedata.interfaces.OfflineDataListener;

@Instance
public final class OfflineDataService implements OfflineDataApi {

    @Override
    public void init(OfflineDataListener listener) {
        OfflineDataDownloader.getInstance().init(listener);
    }

    @Override
    public void onDestroy() {
        OfflineDataApi.DefaultImpls.onDestroy(this);
    }

    @Override
    public void onCreate() {
        OfflineDataApi.DefaultImpls.onCreate(this);
    }


}
