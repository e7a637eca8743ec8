/*
 * Stand-in for com.tencent.smtt.sdk.WebView (Tencent X5 WebView SDK, not served by any registry). Like the X5
 * view it is a FrameLayout; it holds an android.webkit.WebView and hands every call on to it.
 */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class WebView extends FrameLayout {

    private final android.webkit.WebView webView;
    private WebSettings settings;

    public WebView(Context context) {
        this(context, null);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new android.webkit.WebView(context);
        addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public WebSettings getSettings() {
        if (settings == null) {
            settings = new WebSettings(webView.getSettings());
        }
        return settings;
    }

    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    public void evaluateJavascript(String script, android.webkit.ValueCallback<String> callback) {
        webView.evaluateJavascript(script, callback);
    }

    public void setWebViewClient(WebViewClient client) {
        if (client == null) {
            webView.setWebViewClient(new android.webkit.WebViewClient());
            return;
        }
        webView.setWebViewClient(new android.webkit.WebViewClient() {
            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                client.onPageFinished(WebView.this, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
                return client.shouldOverrideUrlLoading(WebView.this, url);
            }
        });
    }

    /** X5's chooser call takes one Uri; the system's takes an array: the first chosen Uri is handed on. */
    public void setWebChromeClient(WebChromeClient client) {
        if (client == null) {
            webView.setWebChromeClient(null);
            return;
        }
        webView.setWebChromeClient(new android.webkit.WebChromeClient() {
            @Override
            public boolean onShowFileChooser(android.webkit.WebView view, android.webkit.ValueCallback<android.net.Uri[]> callback,
                                             FileChooserParams params) {
                String[] types = params == null ? null : params.getAcceptTypes();
                String acceptType = types == null || types.length == 0 ? "" : types[0];
                client.openFileChooser(uri -> callback.onReceiveValue(uri == null ? null : new android.net.Uri[]{uri}),
                        acceptType, params != null && params.isCaptureEnabled() ? "camera" : "");
                return true;
            }
        });
    }

    public float getScale() {
        return webView.getScale();
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public void addJavascriptInterface(Object object, String name) {
        webView.addJavascriptInterface(object, name);
    }

    public boolean canGoBack() {
        return webView.canGoBack();
    }

    public void goBack() {
        webView.goBack();
    }

    public String getUrl() {
        return webView.getUrl();
    }

    public void onPause() {
        webView.onPause();
    }

    public void onResume() {
        webView.onResume();
    }

    public void destroy() {
        removeView(webView);
        webView.destroy();
    }

    /** Non-null only when the X5 core runs; here it is always the system WebView. */
    public Object getX5WebViewExtension() {
        return null;
    }

    @Override
    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        if (listener == null) {
            webView.setOnScrollChangeListener(null);
        } else {
            webView.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) ->
                    listener.onScrollChange(WebView.this, scrollX, scrollY, oldScrollX, oldScrollY));
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        webView.setBackgroundColor(color);
    }
}
