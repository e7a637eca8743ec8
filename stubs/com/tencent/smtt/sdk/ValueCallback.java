/*
 * Stand-in for com.tencent.smtt.sdk.ValueCallback (Tencent X5 WebView SDK, not served by any registry).
 */
package com.tencent.smtt.sdk;

public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
}
