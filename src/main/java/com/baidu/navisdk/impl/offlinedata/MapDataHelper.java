/*
 * Static setters for download and reload flags: the need-reload setter only logs its value, and
 * the other two do nothing.
 */
package com.baidu.navisdk.impl.offlinedata;

import com.baidu.navisdk.util.common.LogUtil;

class MapDataHelper {
    public static void setDownloadComplete(boolean complete) {
    }

    public static void setReloadFinished(boolean finished) {
    }

    public static void setDownloadManagerNeedReload(boolean needReload) {
        LogUtil.d("MapDataHelper", " setIsDownloadManagerNeedReload = " + needReload);
    }
}
