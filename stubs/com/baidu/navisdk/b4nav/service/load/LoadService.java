// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.b4nav.service.load.LoadService (not served): whether
// the pre-navigation page's route result has finished loading, and whether that load failed.
package com.baidu.navisdk.b4nav.service.load;

public class LoadService {
    private volatile boolean loadFinished;
    private volatile boolean loadFailed;

    public boolean isLoadFinished() {
        return loadFinished;
    }

    public boolean isLoadFailed() {
        return loadFailed;
    }

    public void onLoadStart() {
        loadFinished = false;
        loadFailed = false;
    }

    public void onLoadEnd(boolean failed) {
        loadFinished = true;
        loadFailed = failed;
    }
}
