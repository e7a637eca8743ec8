/*
 * Hosts the page from the h5Url extra in a WebView. The title comes from the title extra or, when
 * that is empty, from the loaded page. After each page finishes, injected script reports every img
 * src to the imageListener bridge, which fills imageUrls and opens ImagePreviewActivity when an
 * image is tapped. shouldOverrideUrlLoading sends tel: links to the dialer, office and PDF links
 * to BrowserUtil, other http(s) links back into the WebView, and other schemes to ACTION_VIEW.
 * File inputs go through WebManager, which also receives activity results, and the androidObject
 * bridge lets the page close the screen.
 */
package com.melvavio.nbport.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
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

import com.melvavio.nbport.R;
import com.melvavio.nbport.ui.activity.imageViewer.ImagePreviewActivity;

import java.util.ArrayList;

import unnamed.BaseActivity2;
import unnamed.BrowserUtil;
import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;
import unnamed.ToastUtils3;
import unnamed.WebManager;

public class WebActivity extends BaseActivity2 {
    public WebView webView;
    public String url;
    public CookieManager cookieManager = CookieManager.getInstance();

    /**
     * Image sources on the current page; cleared by injectImageListener and filled by
     * readImageUrl.
     */
    public ArrayList<String> imageUrls = new ArrayList<>();

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface", "AddJavascriptInterface"})
    @Override
    public void initView() {
        bundle = this.getIntent().getExtras();
        // The extras must be present here, since both title and h5Url are read from them.
        showTitle(bundle.getString("title"), true);
        webView = this.findViewById(R.id.web_info);
        webView.clearHistory();
        cookieManager.setAcceptCookie(true);
        // Cookies are accepted, but all existing ones, session cookies included, are removed
        // before any page loads, so each visit starts with no stored cookies.
        cookieManager.removeAllCookie();
        cookieManager.removeSessionCookie();
        CookieSyncManager.getInstance().sync();
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.requestFocus();
        webView.setSaveEnabled(false);
        WebSettings settings = webView.getSettings();
        settings.setBlockNetworkImage(false);
        settings.setJavaScriptEnabled(true);
        settings.setSavePassword(false);
        // LOAD_NO_CACHE fetches every resource from the network instead of the cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setSaveFormData(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAllowContentAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        // This plain client is replaced by the one set further down in the same method.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Returning true tells the WebView that the app will answer filePathCallback.
                // onActivityResult passes results on to WebManager.
                WebManager.getInstance().openFileChooser(webView, filePathCallback, WebActivity.this, fileChooserParams);
                return true;
            }
        });
        // With an empty h5Url nothing is loaded and the imageListener bridge is not added, so the
        // script from injectImageListener has no bridge to call.
        if (!TextUtils.isEmpty((url = bundle.getString("h5Url")))) {
            WebManager.getInstance().initWebView(webView, getApplicationContext());
            webView.addJavascriptInterface(new ImageListener(this), "imageListener");
            webView.loadUrl(url);
        }

        webView.setWebViewClient(new WebViewClient() {
            //加载完成
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Uses the page's own title only when no title extra was given.
                if (TextUtils.isEmpty(bundle.getString("title"))) {
                    showTitle(view.getTitle(), true);
                }

                injectImageListener();

            }

            // 证书错误时取消加载
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
                // Cancelling the handler stops loading a page whose certificate check fails,
                // instead of proceeding.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url == null) {
                    return false;
                }
                if (url.startsWith("tel:")) {//拨打电话
                    if (ContextCompat.checkSelfPermission(WebActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                        String strUrl = url.substring(url.lastIndexOf("/") + 1);
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse(strUrl);
                        intent.setData(data);
                        startActivity(intent);
                    } else {
                        // Without the permission, the link is consumed and only the permission
                        // prompt appears; nothing is dialed, and the user must tap the link again
                        // after granting.
                        ActivityCompat.requestPermissions(WebActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                    }
                    //弹出拨打电话权限设置提示框
                    return true;
                }

                if (url.startsWith("http:") || url.startsWith("https:")) {
                    // endsWith matches only when the URL ends with the extension, e.g. "a.pdf" but
                    // not "a.pdf?x=1".
                    if (url.endsWith(".docx") || url.endsWith(".doc") || url.endsWith(".xls") || url.endsWith(".xlsx") || url.endsWith(".pdf")) {
                        try {
                            BrowserUtil.openUrl(context, url);
                        } catch (Exception e) {
                            ToastUtils3.show(context, "没有找到可以打开此文件的应用");
                            e.printStackTrace();
                        }
                        return  true;
                    }
                    // Any other http(s) link is loaded in this same WebView.
                    view.loadUrl(url);
                    return true;
                }

                // Other schemes go to whichever app handles them. If starting the activity throws,
                // returning false lets the WebView handle the URL itself.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
        });
        // Page script calls androidObject.htmlBack() to close this screen.
        webView.addJavascriptInterface(new JsBackBridge() {
            @JavascriptInterface
            @Override
            public void htmlBack() {
                finish();
            }
        }, "androidObject");
    }

    public final void injectImageListener() {
        // Cleared first so the list holds only the images of the page that just finished.
        imageUrls.clear();
        // Runs inside the page: each img's src is passed to readImageUrl, and each img's onclick
        // calls openImage with its own src.
        webView.loadUrl("javascript:(function(){var objs = document.getElementsByTagName(\"img\"); for(var i=0;i<objs.length;i++) {window.imageListener.readImageUrl(objs[i].src);  objs[i].onclick=function()  {  window.imageListener.openImage(this.src);  } }})()");
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_web);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to WebManager, which was handed the file chooser callback in
        // onShowFileChooser.
        WebManager.getInstance().handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key steps through the WebView's history before it leaves the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }




    @Override
    public void onErrorResponse(int reqType, int code, String errorMsg) {

    }

    @Override
    public boolean onInterceptResult(int reqType, int code, String message) {
        return false;
    }

    @Override
    public void onStateChanged(int state) {

    }

    @Override
    public void onSessionExpired() {

    }


    @Override
    public void onServerResponse(int reqType, int code, String jsonStr) {

    }

    public interface JsBackBridge {
        @JavascriptInterface
        void htmlBack();
    }


    //js通信接口
    public class ImageListener {
        /**
         * Context used to start the preview; the activity itself is passed in.
         */
        public Context context;

        public ImageListener(Context context) {
            this.context = context;
        }

        /**
         * 点击图片
         */
        @JavascriptInterface
        public void openImage(String img) {
            int position = 0;
            for (String image : imageUrls) {
                if (image.equals(img)) {
                    //在webview图片中所在第几个位置
                    position = imageUrls.indexOf(img);
                }
            }
            // The tapped URL goes inside a nested Bundle under the extra key "bundle", stored with
            // the key "imageUrl". ImagePreviewActivity has to read it from there.
            Intent intent = new Intent();

            //新建Bundle对象
            Bundle bundle = new Bundle();

            //往Buindle对象中存放数
            bundle.putString("imageUrl", img);

            //将Bundle传递给intent
            intent.putExtra("bundle", bundle);

            intent.setClass(context, ImagePreviewActivity.class);
            context.startActivity(intent);
        }

        /**
         * 读取图片url放入集合中
         */
        @JavascriptInterface
        public void readImageUrl(String img) {
            // Called once per img from the injected script, in document order, so duplicate
            // sources are kept.
            imageUrls.add(img);
        }
    }
}
