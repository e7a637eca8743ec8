/*
 * Hosts the tyre mall's H5 pages in a WebView and connects their payment step to a native cashier.
 * initData requests an auth code, and onServerResponse uses it to build and load the mall entry
 * URL; if that fails, the activity closes. Pages whose scheme and host match the mall can call
 * prePay through the "eporthub" object, which stores orderId and opens PayActivityForLuntai with
 * request code 100. onActivityResult then loads the order detail page or reports failure to the
 * page. onPause and onResume pause and resume the WebView, and webPaused records whether that
 * happened.
 */
package com.melvavio.nbport.ui.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melvavio.nbport.MyApplication;
import com.melvavio.nbport.R;
import com.lidroid.xutils.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Logger6;
import unnamed.BaseActivity2;
import unnamed.ConfirmDialog;
import unnamed.ApiRequests;

/**
 * H5 商城
 */

public class MallActivity extends BaseActivity2 {

    private WebView webView;
    private Context context;
    /**
     * Filled by prePay from the page's "orderId" and read in onActivityResult to build the
     * order-detail URL; it stays empty until the page calls prePay.
     */
    private String orderId = "";
    /**
     * True only after onPause has paused the WebView, so onResume resumes only a WebView that this
     * class paused.
     */
    private boolean webPaused = false;
    /**
     * Tags the outstanding request so onServerResponse knows which reply it is handling.
     */
    private String pendingAction = "";
    /**
     * Written by the WebViewClient on the UI thread and read by prePay on the WebView's JavaScript
     * bridge thread, hence volatile.
     */
    private volatile String currentPageUrl = "";

    @TargetApi(19)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentLayout(R.layout.activity_mall);
    }

    @Override
    public void initViews() {
        // Remote debugging is turned on only for debuggable builds; the setting is static and
        // applies to every WebView in the process.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        webView = findViewById(R.id.wv);
        WebSettings webSettings = webView.getSettings();

        //可以运行JavaScript
        webSettings.setJavaScriptEnabled(true);
        //设置js 调用 window.open方法产生新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        //启用DOM存储
        webSettings.setDomStorageEnabled(true);
        //定义缓存大小 8M
        webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
        webSettings.getAllowFileAccess();
        //使用缓存
        webSettings.setAppCacheEnabled(true);
        // The app's cache directory serves as both the app-cache path and the geolocation database
        // path.
        String appCachePath = getApplication().getCacheDir().getAbsolutePath();
        //设置缓存路径
        webSettings.setAppCachePath(appCachePath);
        webSettings.setDatabaseEnabled(true);
        //启用定位
        webSettings.setGeolocationEnabled(true);
        //设置定位的数据库路径
        webSettings.setGeolocationDatabasePath(appCachePath);
        // Page scripts see JsBridge as window.eporthub; only methods marked @JavascriptInterface,
        // here just prePay, can be called.
        webView.addJavascriptInterface(new JsBridge(), "eporthub");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link loads in this same WebView rather than an external browser; returning
                // true tells WebView the navigation is already handled.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Records the URL at the start of every navigation so prePay can check which page
                // is calling it.
                currentPageUrl = url;
                super.onPageStarted(view, url, favicon);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Geolocation is granted to whichever origin asks; the final false means the grant
                // is not remembered between requests.
                callback.invoke(origin, true, false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                // A page alert() becomes a non-cancelable native dialog. The script stays blocked
                // until OK calls result.confirm(), and returning true stops WebView from showing
                // its own dialog.
                AlertDialog.Builder b = new AlertDialog.Builder(MallActivity.this);
                b.setTitle("Alert");
                b.setMessage(message);
                b.setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        });
                b.setCancelable(false);
                b.create().show();
                return true;
            }
        });
    }

    @Override
    public void onServerResponse(int requestCode, int resultCode, String resultDesc) {
        try {
            JSONObject jsonObject = new JSONObject(resultDesc);
            // Only the auth-code reply is acted on; any other response is parsed and then ignored.
            if (pendingAction.equalsIgnoreCase("getZhilunAuthCode")) {
                if ("000000".equals(jsonObject.getString("errorNo"))) {
                    String zlMobile = MyApplication.getInstance().getUserInfo().get("mobile").toString();
                    final String token = jsonObject.getString("data");
                    // With base B, token T and mobile M the result is B +
                    // "changeTyre?code=T&phone=M"; both values are appended without URL encoding.
                    String h5Url = getResources().getString(R.string.luntai_mall) + "changeTyre?code=" + token + "&phone=" + zlMobile;
                    webView.loadUrl(h5Url);
                } else {
                    Logger6.error("获取知轮认证码失败", jsonObject.getString("errorMsg"));
                    showMessage(jsonObject.getString("errorMsg"));
                    // Without a valid code the mall page is never loaded, so the activity closes
                    // after showing the server's message.
                    finish();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            showMessage("获取知轮认证码失败");
            finish();
        }
    }

    @Override
    public void onStateChanged(int state) {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void initData() {
        pendingAction = "getZhilunAuthCode";
        // The reply arrives through responseHandler at onServerResponse, or at onErrorResponse,
        // which does nothing.
        ApiRequests.getAuthCode(context, responseHandler, MyApplication.getInstance().getToken()  );
    }

    @Override
    public void onErrorResponse(int requestCode, int resultCode, String resultDesc) {
    }

    @Override
    public boolean onInterceptResult(int requestCode, int resultCode, String resultDesc) {
        return false;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the field makes the null checks in onPause and onResume skip a destroyed
        // WebView.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        webPaused = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            if (webView != null) {
                // WebView.onPause is called reflectively to pause the page. If the call throws,
                // the exception is logged and webPaused stays false.
                webView.getClass().getMethod("onPause").invoke(webView, (Object[]) null);
                webPaused = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (webPaused) {
                if (webView != null) {
                    // webPaused is cleared even when the WebView is already gone, so a later
                    // resume does not try again.
                    webView.getClass().getMethod("onResume").invoke(webView, (Object[]) null);
                }
                webPaused = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isMallPage(String url) {
        if (url == null) {
            return false;
        }
        Uri page = Uri.parse(url);
        Uri mall = Uri.parse(getResources().getString(R.string.luntai_mall));
        return page.getScheme() != null && page.getScheme().equalsIgnoreCase(mall.getScheme())
                && page.getHost() != null && page.getHost().equalsIgnoreCase(mall.getHost());
    }

    /**
     * @ClassName: JsBridge
     * @Description: js交互原生的方法
     */
    private final class JsBridge {
        /**
         * Runs on the JavaScript bridge thread and ignores calls from non-mall pages. A missing
         * "payNo", "price" or "orderId" throws JSONException, which is logged, and no cashier
         * opens; orderId changes only if "orderId" is present.
         */
        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void prePay(String payInfo) {
            if (!isMallPage(currentPageUrl)) {
                return;
            }
            try {
                JSONObject payObjtect = new JSONObject(payInfo);
                String orderIdLast = payObjtect.getString("payNo");

                String price = payObjtect.getString("price");

                orderId = payObjtect.getString("orderId");
                Log.e("TAG", "H5消息: " + payInfo);
                final Bundle bundle = new Bundle();
                // The page's payNo travels as "orderIdLast", which the cashier reads as the order
                // number it charges.
                bundle.putString("orderIdLast", orderIdLast);      //最终订单号
                bundle.putString("price", price);
                bundle.putString("type", "luntai");

                // The cashier starts one second after the call, through a Handler created on the
                // calling thread.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(context, PayActivityForLuntai.class);
                        intent.putExtras(bundle);
                        // Request code 100 is the only one onActivityResult acts on.
                        startActivityForResult(intent, 100);
                    }
                }, 1000);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back never steps through web history; it always asks before leaving, and cancel just
        // closes the dialog.
        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setContent("是否退出轮胎商城？");
        dialog.setOnCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.setOnConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode
            , int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            LogUtils.e("支付结果来了");
            try {
                // Null data throws here, and the catch below reports 'error' to the page.
                if (data.getBooleanExtra("pay_result", false)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // With orderId "123" this loads B +
                            // "shoppingOrderDetail?orderId=123&ygtpay", where B is luntai_mall.
                            String h5Url = getResources().getString(R.string.luntai_mall) + "shoppingOrderDetail?orderId=" + orderId + "&ygtpay";
                            webView.loadUrl(h5Url);
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Calls the page's global onReceivePayResult function, which the
                            // loaded page must define.
                            webView.loadUrl("javascript:onReceivePayResult('fail')");
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e("test" + e.getMessage());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:onReceivePayResult('error')");
                    }
                });
            }
        }
    }
}
