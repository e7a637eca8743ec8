/*
 * Shows a web page in a WebView, taking its toolbar title from the "title" extra and its address
 * from the "h5Url" extra. Before loading, initView clears history and all cookies, turns off
 * caching and form and password saving, and turns on JavaScript and zoom. It loads the URL only
 * when the URL is non-empty. The network callbacks inherited from the base class do nothing here.
 */
package com.melvavio.nbport.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melvavio.nbport.R;

import unnamed.BaseActivity2;

public class ClauseActivity extends BaseActivity2 {

    public WebView webView;
    public CookieManager cookieManager = CookieManager.getInstance();

    @Override
    public void onStateChanged(int serviceId) {

    }

    @Override
    public void onServerResponse(int serviceId, int statusCode, String response) {


    }

    @Override
    public void onErrorResponse(int serviceId, int code, String message) {

    }

    @Override
    public void onSessionExpired() {

    }

    @Override
    public boolean onInterceptResult(int serviceId, int code, String message) {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_web);
    }

    @Override
    public void initView() {
        extras = getIntent().getExtras();
        initToolbar(extras.getString("title"), true);

        webView = findViewById(R.id.web_info);
        webView.clearHistory();
        cookieManager.setAcceptCookie(true);
        // Removing all cookies before any load means each opening of the page starts without
        // cookies from earlier sessions. flush then writes the removal to storage.
        cookieManager.removeAllCookie();
        cookieManager.removeSessionCookie();
        cookieManager.flush();
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.requestFocus();
        webView.setSaveEnabled(false);
        WebSettings webSettings = webView.getSettings();
        webSettings.setBlockNetworkImage(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSavePassword(false);
        // LOAD_NO_CACHE makes every load fetch the page from the network, ignoring cached copies.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setSaveFormData(false);//禁止网页保存表格内的数据
        // A wide viewport combined with overview mode scales the page so its full width fits the
        // screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);//网页自适应
        webSettings.setBuiltInZoomControls(true);// 为图片添加放大缩小功能
        webSettings.setSupportZoom(true);//支持页面缩放
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());

        String h5Url = extras.getString("h5Url");
        // A missing or empty URL loads nothing, so the screen stays blank apart from the toolbar.
        if (!TextUtils.isEmpty(h5Url) && !"".equals(h5Url)) {
            webView.loadUrl(h5Url);
        }
    }

    @Override
    public void onClick(View v) {
    }

}
