package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.melvavio.nbport.R;

/**
 * 应用内 WebView 的公共处理：把登录会话写入 Cookie，以及 H5 页面选择文件（打开系统选择器，结果交回页面）。
 */
public class WebManager {

    public static final int FILE_CHOOSER_REQUEST = 10086;

    private static WebManager instance;

    public ValueCallback<Uri[]> filePathCallback;

    public static synchronized WebManager getInstance() {
        if (instance == null) {
            instance = new WebManager();
        }
        return instance;
    }

    public void initWebView(WebView webView, Context context) {
        syncCookie(webView, context);
    }

    /**
     * 把会话（msid）和 token 写到 H5 与接口地址的 Cookie 中，页面请求时带上登录状态。
     */
    public void syncCookie(WebView webView, Context context) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setAcceptThirdPartyCookies(webView, true);
        String msid = PrefsStore.getCookie(context);
        String token = PrefsStore.getNewToken(context);
        for (int id : new int[]{R.string.new_h5_base_url, R.string.clpBaseUrl}) {
            String url = context.getString(id);
            if (!StringUtils.isEmpty(msid)) {
                cookieManager.setCookie(url, "msid=" + msid);
            }
            if (!StringUtils.isEmpty(token)) {
                cookieManager.setCookie(url, "token=" + token);
            }
        }
        cookieManager.flush();
    }

    public void openFileChooser(WebView webView, ValueCallback<Uri[]> callback, Activity activity,
                                WebChromeClient.FileChooserParams params) {
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
        }
        filePathCallback = callback;
        Intent intent = params != null ? params.createIntent() : new Intent(Intent.ACTION_GET_CONTENT).setType("*/*");
        try {
            activity.startActivityForResult(intent, FILE_CHOOSER_REQUEST);
        } catch (ActivityNotFoundException e) {
            filePathCallback = null;
            callback.onReceiveValue(null);
            ToastUtils3.show(activity, "没有找到可以选择文件的应用");
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != FILE_CHOOSER_REQUEST || filePathCallback == null) {
            return;
        }
        filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
        filePathCallback = null;
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        onActivityResult(requestCode, resultCode, data);
    }
}
