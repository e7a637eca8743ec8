/*
 * Stand-in for com.tencent.smtt.sdk.WebViewClient (Tencent X5 WebView SDK, not served by any registry).
 * The stand-in WebView calls it from the android.webkit.WebViewClient it installs on the WebView it wraps.
 */
package com.tencent.smtt.sdk;

public class WebViewClient {

    public void onPageFinished(WebView view, String url) {
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}
