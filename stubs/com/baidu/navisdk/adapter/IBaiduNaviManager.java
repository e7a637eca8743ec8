// Stand-in for the Baidu navigation SDK's IBaiduNaviManager (not served; a class here, the SDK's own is an
// interface): init succeeds at once and tells the app's listener start, auth result 0 and success. The first init
// sets up the SDK's own services as its engine does: the image loader (BNImageLoader on Glide) and the offline city
// data service (OfflineDataService).
package com.baidu.navisdk.adapter;

import android.content.Context;

import com.baidu.navisdk.adapter.struct.BNaviInitConfig;
import com.baidu.navisdk.api.common.imageloader.BNImageLoader;
import com.baidu.navisdk.impl.offlinedata.OfflineDataService;

public class IBaiduNaviManager {
    public interface INaviInitListener {
        void onAuthResult(int status, String msg);

        void initStart();

        void initSuccess();

        void initFailed(int errCode);
    }

    private boolean inited;
    public boolean outLog;
    public boolean externalLocation;

    public boolean isInited() {
        return inited;
    }

    public void init(Context context, BNaviInitConfig config) {
        INaviInitListener l = config != null ? config.listener : null;
        if (l != null) l.initStart();
        if (!inited) {
            BNImageLoader.init(context.getApplicationContext());
            new OfflineDataService().init(null);
        }
        inited = true;
        if (l != null) {
            l.onAuthResult(0, "ok");
            l.initSuccess();
        }
    }

    public void enableOutLog(boolean enable) {
        outLog = enable;
    }

    public void externalLocation(boolean external) {
        externalLocation = external;
    }
}
