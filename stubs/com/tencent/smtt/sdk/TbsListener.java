/*
 * Stand-in for com.tencent.smtt.sdk.TbsListener (Tencent X5 WebView SDK, not served by any registry):
 * the X5 core's download and install progress, as unnamed.X5CoreFallback listens to it.
 */
package com.tencent.smtt.sdk;

public interface TbsListener {

    void onDownloadFinish(int code);

    void onInstallFinish(int code);

    void onDownloadProgress(int progress);
}
