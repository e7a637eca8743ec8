/*
 * Hosts an H5 page in an X5 web view and lets the page call native code through two JavaScript
 * bridges, JsBridge for device features and NavigationBridge for leaving the page. onCreate reads
 * title, showTitle, h5Url and webView, so initViews and initData must have filled them before
 * those reads. Results from the image chooser and the QR scanner return through onActivityResult,
 * which routes them by request code. Replies to the page are JavaScript calls that carry the
 * callback id the page supplied. Link clicks are filtered: tel links open the dialer, web links
 * reload in place and any other scheme goes to an outside app.
 */
package com.melvavio.nbport.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.activity.CaptureActivity;
import com.melvavio.nbport.MyApplication;
import com.melvavio.nbport.R;
import com.melvavio.nbport.view.X5WebView;
import com.lidroid.xutils.util.LogUtils;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import unnamed.BaseActivity2;
import unnamed.ConfirmDialog;
import unnamed.LocationHelper;
import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;
import unnamed.ToastUtils3;
import unnamed.TbsSdkHelper;

/**
 * 与h5互动的webview（使用腾讯X5内核）
 */
public class BrowserWithX5Activity extends BaseActivity2{

    public X5WebView webView;
    public String title;
    public String h5Url;

    /**
     * Set to this in onCreate and used as the Context by the bridges and the title-bar dialog, so
     * it stays null if onCreate finishes early.
     */
    public Context activity;

    public HashMap<String, Object> appParams;

    /**
     * The pending web file-chooser callback, set by openImageChooser and cleared once
     * onChooserResult answers it; a second call replaces one that has not been answered.
     */
    public ValueCallback<Uri> filePathCallback;

    /**
     * The image chooser's request code; the scanner uses 1001, and onActivityResult tells the two
     * apart only by these values, so they must stay distinct.
     */
    public final int requestCode = 1000;

    /**
     * A file: URI for the photo the camera was told to write, kept as a fallback for when a
     * successful result carries no data URI; it is empty until a capture is prepared.
     */
    public String cameraUri = "";

    /**
     * Both flags default to true when the intent omits them; showExitTip makes the back key ask
     * for confirmation, and showTitle shows the title bar.
     */
    public boolean showExitTip = true;
    public boolean showTitle = true;

    @Override
    public void initViews() {
        webView = findViewById(R.id.webview);
    }

    @Override
    public void initData() {
        // Assumes the launching intent carries extras; getExtras returns null otherwise and the
        // reads below would throw.
        extras = getIntent().getExtras();
        title = extras.getString("title");
        h5Url = extras.getString("h5Url");
        showExitTip = extras.getBoolean("showExitTip", true);
        showTitle = extras.getBoolean("showTitle", true);
        appParams = MyApplication.getInstance().getParamMap();
    }

    @Override
    public void onStateChanged(int requestCode) {

    }

    @Override
    public void onErrorResponse(int flowId, int requestId, String result) {

    }

    @Override
    public boolean onInterceptResult(int flowId, int requestId, String result) {
        return false;
    }

    @Override
    public void onServerResponse(int flowId, int requestId, String result) {

    }

    /**
     * 打开文件选择器
     */
    public final void openImageChooser(ValueCallback<Uri> callback) {
        filePathCallback = callback;
        // getExternalFilesDir returns null when shared storage is unavailable, so internal storage
        // is the fallback.
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (null == dir) {
            dir = getFilesDir();
        }
        // 系统相机功能
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (captureIntent.resolveActivity(getPackageManager()) != null) {
            // A random UUID name makes a clash unlikely; if the file exists anyway, the camera
            // option is dropped.
            File imagePath = new File(dir, UUID.randomUUID().toString() + ".jpg");
            if (!imagePath.exists()) {
                cameraUri = "file:" + imagePath.getAbsolutePath();
                // The page gets the plain file: path, but the camera gets a FileProvider content
                // URI, because newer Android refuses to share file: URIs with other apps; the
                // grant flags let the camera write there.
                Uri imageUri = FileProvider.getUriForFile(this,
                        "com.melvavio.nbport.fileprovider", imagePath);
                captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            } else {
                captureIntent = null;
            }
        }
        // EXTRA_INITIAL_INTENTS needs an array, and an empty one leaves only the gallery pick.
        Intent[] intents = (null != captureIntent) ? new Intent[]{captureIntent} : new Intent[0];
        // 文件选择器
        Intent contentSelectionIntent = new Intent();
        contentSelectionIntent.setAction(Intent.ACTION_PICK);
        contentSelectionIntent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        contentSelectionIntent.setType("image/*");
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
        startActivityForResult(
                Intent.createChooser(chooserIntent, "选择图片"), requestCode);
    }

    /**
     * 上传文件回调
     */
    public final void onChooserResult(int resultCode, Intent data) {
        // Nothing is done unless a chooser request is pending.
        if (filePathCallback == null) {
            return;
        }
        Uri resultUri = null;
        // On cancel or any result other than RESULT_OK, resultUri stays null and null is passed to
        // the page.
        if (Activity.RESULT_OK == resultCode) {
            if (null != data && null != data.getData()) {
                resultUri = data.getData();
            } else {
                // A camera capture usually returns no data URI, so the prepared output path stands
                // in for it.
                if(!cameraUri.isEmpty()){
                    resultUri = Uri.parse(cameraUri);
                }
            }
        }
        // 回调给js
        filePathCallback.onReceiveValue(resultUri);
        // Cleared so the same callback is never answered twice.
        filePathCallback = null;
    }

    /**
     * Registered in onCreate as YGTAPP; callback strings from the page are spliced unquoted into
     * the answering JavaScript, so they must be valid JavaScript expressions such as a number.
     */
    JsBridge jsBridge = new JsBridge() {

        @Override
        @JavascriptInterface
        public void showMsg(String msg) {
            showToast(msg);
        }

        @Override
        @JavascriptInterface
        public void getLocation(String callback, String obj) {
            // A new helper is made for each request and stopped inside its first
            // onLocationChanged, so each call gets one reply.
            LocationHelper locationHelper = new LocationHelper(BrowserWithX5Activity.this, 1.0F);
            locationHelper.start(new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    double lat = location.getLatitude();
                    double lon = location.getLongitude();
                    long time = location.getTime();
                    JSONObject js = new JSONObject();
                    js.put("latitude", lat);
                    js.put("longitude", lon);
                    // With callback "7", this builds javascript:getLocationCallback(7, true,
                    // '执行成功', …) with the latitude and longitude JSON object as the last argument.
                    final String javascriptCmd = "javascript:getLocationCallback(" + callback + ", true, '执行成功', " + js.toJSONString() + ")";
                    // Posted to the UI thread, where web view calls belong.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            webView.evaluateJavascript(javascriptCmd, new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String s) {
                                }
                            });
                        }
                    });
                    locationHelper.stop();
                }
                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }
                @Override
                public void onProviderEnabled(String provider) {
                }
                @Override
                public void onProviderDisabled(String provider) {
                }
            });
        }

        @Override
        @JavascriptInterface
        public void scanQRCode(String callback, String obj) {
            // Kept so onActivityResult can address this callback when the scanner returns under
            // request code 1001.
            scanCallbackId = callback;
            Intent intent = new Intent(BrowserWithX5Activity.this, CaptureActivity.class);
            startActivityForResult(intent, 1001);
        }

        /**
         * 根据包名跳转app
         */
        @Override
        @JavascriptInterface
        public void jumpToAPP(String packageName, String className) {
            // The intent targets packageName and uses className parsed as a URI for its data, so
            // it opens whatever activity in that package handles that URI; a missing package and a
            // missing handler show the same toast.
            if(isAppInstalled(activity, packageName)) {
                Intent mIntent = new Intent();
                mIntent.setData(Uri.parse(className));
                mIntent.setPackage(packageName);
                if (mIntent.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivity(mIntent);
                } else {
                    showToast("您尚未安装该应用");
                }
            }else{
                showToast("您尚未安装该应用");
            }
        }

        @Override
        @JavascriptInterface
        public void phoneCall(String phone) {
            final int REQUEST_CALL_PHONE = 1001;
            // ACTION_DIAL only opens the dialer with the number filled in; without CALL_PHONE
            // granted it only requests the permission, so nothing opens on this call.
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                startActivity(intent);
            } else {
                ActivityCompat.requestPermissions(BrowserWithX5Activity.this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CALL_PHONE);
            }
        }

        @JavascriptInterface
        @Override
        public void jumpToPay(String outOrderId,String busiCode,String busiDesc){
            // The bundle keys differ from the parameter names: busiCode goes in as price and
            // busiDesc as busiType, and PayActivity is started for request code 100.
            Bundle bundle = new Bundle();
            bundle.putString("orderIdLast", outOrderId);
            bundle.putString("price", busiCode);
            bundle.putString("busiType", busiDesc);
            openActivityForResult(PayActivity.class, bundle, 100, false);
        }

    };

    /**
     * Holds the callback of the latest scanQRCode call and is overwritten by the next one.
     */
    public String scanCallbackId = "";

    // js与java交互
    NavigationBridge navigationBridge = new NavigationBridge() {

        @JavascriptInterface
        @Override
        public void goBack() {
            finish();
        }

        @JavascriptInterface
        @Override
        public void htmlBack(){
            finish();
        }

        @JavascriptInterface
        @Override
        public void jumpToOrder(){
            openActivity(ManageTaskActivity.class,true);
        }

    };

    @Override
    public void onClick(View v) {

    }

    @Override
    @TargetApi(19)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When TbsSdkHelper.check fails, the activity finishes before any layout or web view
        // setup.
        if (!TbsSdkHelper.check(this)) {
            finish();
            return;
        }
        this.activity = this;
        setContentLayout(R.layout.activity_browser_with_x5);
        // Keeps the screen awake while this page is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (showTitle) {
            findViewById(R.id.top).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.top_title)).setText(title);
            findViewById(R.id.btn_left).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The title-bar back button always asks for confirmation, whatever showExitTip
                    // says; confirming returns result code 101, as the back key does.
                    final ConfirmDialog dialog = new ConfirmDialog(activity);
                    dialog.setMessageText("是否退出" + title + "？");
                    dialog.setNegativeListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.cancel();
                        }
                    });
                    dialog.setPositiveListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            setResult(101);
                            finish();
                        }
                    });
                    dialog.show();
                }
            });
        }
        // webView基础设置
        webView.setWebViewClient(new WebViewClient() {
            // Every branch returns true, so the web view never follows a link on its own: web
            // links are reloaded in place and all others are handed off.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String scheme = Uri.parse(url).getScheme();
                if(scheme!=null){
                    scheme = scheme.toLowerCase();
                }

                // The tel check uses the raw url and is case-sensitive; it runs before the scheme
                // tests.
                if (url.startsWith("tel:")) {
                    // 打开拨号界面
                    if (ContextCompat.checkSelfPermission(BrowserWithX5Activity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                        // Keeps the text after the last slash; for tel:12345 there is no slash,
                        // lastIndexOf gives -1, the whole url is kept and the dialer gets
                        // tel:12345.
                        final String phone = url.substring(url.lastIndexOf("/") + 1);
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse(phone));
                        startActivity(intent);
                    } else {
                        ActivityCompat.requestPermissions(BrowserWithX5Activity.this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                    }
                    return true;
                } else if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                    view.loadUrl(url);
                    return true;
                } else {
                    // 跳转外部应用
                    try {
                        // Any other scheme goes to the app that claims it; NEW_TASK starts that
                        // app in its own task, and a missing handler throws into the catch, which
                        // shows a toast.
                        final Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(url));
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                                | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils3.show(getApplicationContext(), "您所打开的第三方App未安装！");
                    }
                    return true;
                }
            }
        });
        // file文件类型选择支持
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void openFileChooser(ValueCallback<Uri> uriValueCallback, String acceptType, String capture) {
                // Sends every file request to the image chooser, whatever acceptType or capture
                // ask for.
                openImageChooser(uriValueCallback);
            }
        });
        // 设置js交互接口
        webView.addJavascriptInterface(navigationBridge, "androidObject");
        webView.addJavascriptInterface(jsBridge, "YGTAPP");
        // 加载页面
        webView.loadUrl(h5Url);
        Log.i("X5WebView", "如果这个值不是null，说明现在用的是X5内核，wv.getX5WebViewExtension() = : " + webView.getX5WebViewExtension());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // destroy releases the web view; nulling it makes the null checks in onPause and
            // onResume skip it.
            webView.destroy();
            webView = null;
        }
        webViewPaused = false;
    }

    public boolean webViewPaused = false;

    @Override
    public void onPause() {
        super.onPause();
        try {
            if (webView != null) {
                // The web view's onPause and onResume are called by reflection; any failure is
                // only printed, so the activity's lifecycle goes on.
                Method mtd = webView.getClass().getMethod("onPause");
                mtd.invoke(webView);
                webViewPaused = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Resumes only a web view that onPause actually paused.
            if (webViewPaused && null != webView) {
                Method mtd = webView.getClass().getMethod("onResume");
                mtd.invoke(webView);
            }
            // The flag is reset even when no resume was needed, but it stays set if invoke threw.
            webViewPaused = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 拦截返回事件
     */
    @Override
    public void onBackPressed() {
        // Back first walks the web view's history; only at its start does the exit flow run, with
        // a confirmation when showExitTip is set, and it ends with result 101 either way.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            if (showExitTip) {
                final ConfirmDialog dialog = new ConfirmDialog(this);
                dialog.setTitleText("温馨提示");
                dialog.setMessageText("是否退出" + title + "？");
                dialog.setNegativeListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                dialog.setPositiveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        setResult(101);
                        finish();
                    }
                });
                dialog.show();
            } else {
                setResult(101);
                finish();
            }
        }
    }

    /**
     * 检查手机上是否安装了指定的软件
     *
     * @param packageName：应用包名
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        // On newer Android this list holds only the packages visible to this app, so a hidden
        // package reads as not installed; a null list yields false.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        List<String> pName = new ArrayList<String>();// 用于存储所有已安装程序的包名
        // 从pinfo中将包名字逐一取出，压入pName list中
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                pName.add(pinfo.get(i).packageName);
            }
        }
        return pName.contains(packageName);// 判断pName中是否有目标程序的包名，有TRUE，没有FALSE
    }

    /**
     * js交互
     */
    public interface JsBridge {

        @JavascriptInterface
        void showMsg(String msg);

        @JavascriptInterface
        void getLocation(String callback, String obj);

        @JavascriptInterface
        void scanQRCode(String callback, String obj);

        @JavascriptInterface
        void jumpToAPP(String packageName, String className);

        @JavascriptInterface
        void phoneCall(String phone);

        /**
         * The implementation names these outOrderId, busiCode and busiDesc; values are matched by
         * position, not by name.
         */
        @JavascriptInterface
        void jumpToPay(String orderId, String price,String busiType);
    }

    public interface NavigationBridge {

        /**
         * The methods the page can call under androidObject.
         */
        @JavascriptInterface
        void goBack();

        @JavascriptInterface
        void htmlBack();

        @JavascriptInterface
        void jumpToOrder();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Chooser results come under the requestCode field and scanner results under 1001, as set
        // in scanQRCode.
        if(requestCode == this.requestCode){
            onChooserResult(resultCode, data);
        }
        if (requestCode == 1001) {
            try {
                // If data or the result string is null, the exception is caught and logged and the
                // page gets no reply.
                String qrcode = data.getStringExtra("qrcode_result");
                Bitmap bm = data.getParcelableExtra("qrcode_bitmap");
                // Spaces are removed and the text is JSON-encoded as a quoted string; scanning "AB
                // 12" with callback id 3 runs scanQRCodeCallback(3, true, '执行成功', "AB12").
                final String javascriptCmd = "javascript:scanQRCodeCallback("+scanCallbackId+", true, '执行成功', "+JSON.toJSONString(qrcode.replace(" ",""))+")";
                webView.evaluateJavascript(javascriptCmd, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
                LogUtils.e("test"+e.getMessage());
            }
        }
    }

}
