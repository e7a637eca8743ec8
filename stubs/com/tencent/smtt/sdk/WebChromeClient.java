/*
 * Stand-in for com.tencent.smtt.sdk.WebChromeClient (Tencent X5 WebView SDK, not served by any registry).
 * The stand-in WebView calls openFileChooser from the android.webkit.WebChromeClient it installs.
 */
package com.tencent.smtt.sdk;

import android.net.Uri;

public class WebChromeClient {

    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String captureType) {
        uploadFile.onReceiveValue(null);
    }
}
