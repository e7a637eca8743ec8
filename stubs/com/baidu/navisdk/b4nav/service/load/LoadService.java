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

    // The b4nav route-plan service reads the page's load state under the SDK's obfuscated names.
    private boolean smartSortVia;
    private boolean byThirdPoint;
    private boolean fromBaiduMap;
    private String trajectoryRestoreId;
    private int trajectoryRestoreType;

    public boolean v() { return smartSortVia; }

    public boolean k() { return byThirdPoint; }

    public boolean t() { return fromBaiduMap; }

    public String l() { return trajectoryRestoreId; }

    public int m() { return trajectoryRestoreType; }

    public void j(String id) { trajectoryRestoreId = id; }

    public void e(int type) { trajectoryRestoreType = type; }

    public void setSmartSortVia(boolean v) { smartSortVia = v; }
}
