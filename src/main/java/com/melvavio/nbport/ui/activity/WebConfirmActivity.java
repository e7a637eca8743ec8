/*
 * Shows an agreement page in a WebView with agree and refuse buttons below it. initView removes
 * all existing cookies, disables caching, syncs cookies through WebManager and loads the h5Url
 * extra, then installs a WebViewClient that keeps http and https in place, hands tel: links to the
 * dialer or a CALL_PHONE request, and sends other schemes to an ACTION_VIEW intent. Refuse closes
 * the screen at once, while agree goes through startAgreementSubmit to submitAgreement, which
 * calls the index/closePopPage endpoint and closes only when that succeeds. File choosing runs
 * through WebManager across onShowFileChooser and onActivityResult, and page script can close the
 * screen through androidObject.htmlBack.
 */
package com.melvavio.nbport.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.melvavio.nbport.R;
import com.lidroid.xutils.util.LogUtils;

import unnamed.BaseActivity2;
import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;
import unnamed.VolleyRequester;
import unnamed.WebManager;

public class WebConfirmActivity extends BaseActivity2 {

    public WebView webView;

    public String h5Url;

    public Button btnAgree;
    public Button btnRefuse;

    /**
     * Process-wide cookie store; initView empties it before the page loads.
     */
    public CookieManager cookieManager = CookieManager.getInstance();

    // 供JS调用的接口
    public interface ConfirmHtmlBackBridge {
        /**
         * The annotation is what lets page JavaScript call htmlBack once an implementation is
         * registered under androidObject.
         */
        @JavascriptInterface
        void htmlBack();
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface", "AddJavascriptInterface"})
    @Override
    public void initView() {
        // extras is dereferenced without a null check, so the launching intent must carry a
        // Bundle; a missing title leaves the bar to be filled from the page title in
        // onPageFinished.
        extras = getIntent().getExtras();
        setTitleBar(extras.getString("title"), true);
        webView = findViewById(R.id.web_info);
        // History is cleared first, so the back key in onKeyDown leaves the screen until the user
        // has navigated within the page.
        webView.clearHistory();
        cookieManager.setAcceptCookie(true);
        // 清除已有的cookie
        cookieManager.removeAllCookie();
        // Session cookies go too, so the page starts from an empty store apart from whatever
        // WebManager.syncCookie sets below.
        cookieManager.removeSessionCookie();

        CookieSyncManager.getInstance().sync();// 这样才能把你的cookie加入的WebView中。
        // 字符编码
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        // 获取焦点
        webView.requestFocus();
        webView.setSaveEnabled(false);// 不保存
        // Webview设置
        WebSettings webSettings = webView.getSettings();
        // 是否阻塞加载网络图片 协议http or https
        webSettings.setBlockNetworkImage(false);
        // 允许加载javascript
        webSettings.setJavaScriptEnabled(true);
        // 不保存密码
        webSettings.setSavePassword(false);
        // LOAD_NO_CACHE: 不使用缓存，只从网络获取数据.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // With LOAD_NO_CACHE every open fetches the agreement from the network instead of reusing
        // a copy cached by an earlier visit.
        webSettings.setSaveFormData(true);
        //设置为true的时候，表示，将表现出webpage的本来尺寸。
        webSettings.setUseWideViewPort(true);
        // 内容缩放至适应屏幕宽度
        webSettings.setLoadWithOverviewMode(true);
        // 允许访问 Content Provider
        webSettings.setAllowContentAccess(true);
        // 自适应屏幕
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setBuiltInZoomControls(true);
        // 设置可以缩放
        webSettings.setSupportZoom(true);
        webView.setWebViewClient(new WebViewClient());
        // 文件选择处理
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView,
                                             ValueCallback<Uri[]> filePathCallback,
                                             WebChromeClient.FileChooserParams fileChooserParams) {
                // Returning true means the WebView waits for filePathCallback; WebManager holds it
                // and receives the picker result through onActivityResult below.
                WebManager.getInstance().openFileChooser(webView, filePathCallback, WebConfirmActivity.this, fileChooserParams);
                return true;
            }
        });

        // 获取H5地址
        h5Url = extras.getString("h5Url");

        // A null or empty h5Url loads nothing, yet the agree and refuse buttons still work.
        if (!TextUtils.isEmpty(h5Url)) {
            // 建立cookie
            WebManager.getInstance().syncCookie(webView, getApplicationContext());

            // 加载的url的方式
            webView.loadUrl(h5Url);
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Only when the caller passed no title does the finished page's document title
                // become the bar text.
                if (TextUtils.isEmpty(extras.getString("title")))
                    setTitleBar(view.getTitle(), true);

            }

            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, SslError e1) {
                super.onReceivedSslError(view, handler, e1);
                // Any certificate error cancels the load, so the agreement never renders from such
                // a page.
                handler.cancel(); // Android默认的处理方式

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Returning false for a null URL lets the WebView handle it.
                if (url == null) {
                    return false;
                }

                if (url.startsWith("tel:")) {
                    // 判断是否具备打电话的权限
                    if (ContextCompat.checkSelfPermission(WebConfirmActivity.this, Manifest.permission.CALL_PHONE)
                            == PackageManager.PERMISSION_GRANTED) {
                        String phoneNumber = url.substring(url.lastIndexOf("/") + 1);
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse(phoneNumber));
                        startActivity(intent);
                    } else {
                        //请求用户授权
                        String[] permissions = {Manifest.permission.CALL_PHONE};
                        // 1 为自定义的请求码
                        ActivityCompat.requestPermissions(WebConfirmActivity.this, permissions, 1);
                    }
                    // Consumed in both branches, so the WebView never loads the tel: URL itself.
                    return true;
                } else if (url.startsWith("http:") || url.startsWith("https:")) {
                    // Loading here keeps http and https links inside this screen, under the same
                    // cookies and settings.
                    view.loadUrl(url);
                    return true;
                } else {
                    // Other schemes open in a matching app; when none exists startActivity throws,
                    // the exception is caught and false hands the URL back to the WebView.
                    try {
                        // 启用隐式Intent
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        Uri u = Uri.parse(url);
                        i.setData(u);
                        startActivity(i);
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return false;
                    }
                }
            }
        });

        // htmlBack closes the screen the same way refuse does, without calling submitAgreement.
        webView.addJavascriptInterface(new ConfirmHtmlBackBridge() {
            @Override
            @JavascriptInterface
            public void htmlBack() {
                finish();
            }
        }, "androidObject");

        // The layout must contain btn_agree and btn_refuse, or the setOnClickListener calls below
        // throw NullPointerException.
        btnAgree = findViewById(R.id.btn_agree);
        btnRefuse = findViewById(R.id.btn_refuse);

        btnRefuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Refusing closes the screen without sending anything and without setting a
                // result.
                finish();
            }
        });
        btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap starts a new request; the screen stays open until one succeeds.
                startAgreementSubmit(WebConfirmActivity.this);
            }
        });

    }

    /**
     * Builds the endpoint from the clpBaseUrl resource and sends it through VolleyRequester with
     * the session's request queue; success shows a toast and finishes, while failure only shows a
     * toast, leaving the page and buttons in place so agree can be pressed again.
     */
    public final void submitAgreement() {
        // The path is appended directly, so the resource must end with a slash; a base ending in
        // api/ yields api/index/closePopPage.
        String url = getResources().getString(R.string.clpBaseUrl) + "index/closePopPage";
        new VolleyRequester(this, 0, null,
                url, session.getRequestQueue(), new VolleyRequester.ResponseCallback() {
            @Override
            public void onSuccess(String s) {
                // The raw response text is logged for both outcomes.
                LogUtils.d(s);
                showToast("协议签署成功");
                finish();
            }

            @Override
            public void onError(String s) {
                LogUtils.d(s);
                showToast("协议签署失败");
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onStateChanged(int state) {

    }

    @Override
    public boolean onInterceptResult(int requestCode, int code, String message) {
        return false;
    }

    @Override
    public void onErrorResponse(int requestCode, int code, String message) {

    }

    @Override
    public void onServerResponse(int requestCode, int code, String message) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to provide web_info, btn_agree and btn_refuse, which initView looks up.
        setContentLayout(R.layout.activity_web_confirm);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding every result lets WebManager complete a pending file chooser callback.
        WebManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through WebView history first and only closes the activity when no earlier
        // page exists.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Used by the agree button's listener; it only forwards to submitAgreement on the given
     * activity.
     */
    public static void startAgreementSubmit(WebConfirmActivity webConfirmActivity) {
        webConfirmActivity.submitAgreement();
    }
}
