package com.baidu.navisdk.impl.offlinedata;

import com.baidu.navisdk.util.common.LogUtil;

/**
 * These setters keep no state; only the reload value is logged.
 */
class MapDataHelper {
    public static void setDownloadComplete(boolean b) {
    }

    public static void setReloadFinished(boolean b) {
    }

    public static void setDownloadManagerNeedReload(boolean b) {
        LogUtil.d("MapDataHelper", " setIsDownloadManagerNeedReload = " + b);
    }
}
