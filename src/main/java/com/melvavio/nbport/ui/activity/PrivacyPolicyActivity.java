package com.melvavio.nbport.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melvavio.nbport.R;

public class PrivacyPolicyActivity extends Activity {

    public WebView webView;
    public ProgressBar progressBar;

    @SuppressLint("SetJavaScriptEnabled")
    public final void initViews() {
        TextView topTitle = findViewById(R.id.top_title);
        topTitle.setText("\u9690\u79c1\u653f\u7b56");

        View leftBtn = findViewById(R.id.btn_left);
        leftBtn.setVisibility(View.VISIBLE);
        // The on-screen back button always closes the screen, even when the WebView has history;
        // only the hardware key in onKeyDown steps back through pages.
        leftBtn.setOnClickListener(this::onBackClicked);

        progressBar = findViewById(R.id.pb);

        webView = findViewById(R.id.web_info);
        WebSettings settings = webView.getSettings();
        // Scripts, DOM and database storage, geolocation, and file and content access are all
        // turned off, so the page is rendered as static markup.
        settings.setJavaScriptEnabled(false);
        settings.setDomStorageEnabled(false);
        settings.setDatabaseEnabled(false);
        settings.setGeolocationEnabled(false);
        settings.setAllowFileAccess(false);
        settings.setAllowContentAccess(false);
        // LOAD_NO_CACHE makes every load fetch from the network rather than from the WebView
        // cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        // setSafeBrowsingEnabled only exists from API 26 (O), so it is called only on those
        // versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            settings.setSafeBrowsingEnabled(true);
        }

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar stays visible while loading and hides at 100; for example, 60 keeps it
                // shown and 100 hides it.
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            // Only http(s) links stay inside the WebView
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning true stops the WebView from loading the link itself, and nothing else
                // opens it here. A link with no request or URL, or a scheme such as mailto:, is
                // dropped, while http(s) links return false and load in place.
                return request == null || request.getUrl() == null || !isHttpUrl(request.getUrl().toString());
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling makes any page with a certificate error fail to load instead of
                // continuing.
                handler.cancel();
            }
        });

        String url = getString(R.string.privacyUrl);
        // If the resource is empty or not http(s), nothing is loaded and the WebView stays blank.
        if (!TextUtils.isEmpty(url) && isHttpUrl(url)) {
            webView.loadUrl(url);
        }
    }

    public final boolean isHttpUrl(String url) {
        return url != null && (url.startsWith("https://") || url.startsWith("http://"));
    }

    private void onBackClicked(View view) {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        initViews();
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            webView.stopLoading();
            // Loading about:blank after stopLoading replaces the current page before the history
            // is cleared and the view is destroyed.
            webView.loadUrl("about:blank");
            webView.clearHistory();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key is consumed only while the WebView has pages to go back to; otherwise default
        // handling closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
