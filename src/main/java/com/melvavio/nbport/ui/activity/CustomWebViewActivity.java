package com.melvavio.nbport.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import android.app.Activity;

import com.map.sdk.map_lib.truck_navi.bean.DestinationBean;
import com.melvavio.nbport.R;
import com.melvavio.nbport.jsbridge.BridgeHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * H5 容器：加载 extras 中的 h5Url，标题取 title（为空时用网页标题）。showTitle 为 false 时隐藏标题栏；
 * showExitTip 为 true 时，网页已无可返回页面时需再按一次返回才关闭。网页经 YGTAPP 桥请求导航（JsBridge）。
 */
public class CustomWebViewActivity extends Activity {

    public WebView webView;
    public View titleBar;
    public TextView titleText;
    public String h5Url;
    public String title;
    public boolean showTitle = true;
    public boolean showExitTip = true;
    public long lastBackTime;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_webview);
        titleBar = findViewById(R.id.web_title_bar);
        titleText = findViewById(R.id.web_title);
        webView = findViewById(R.id.web_view);
        findViewById(R.id.web_back).setOnClickListener(v -> onBackPressed());

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            h5Url = extras.getString("h5Url");
            title = extras.getString("title");
            showTitle = extras.getBoolean("showTitle", true);
            showExitTip = extras.getBoolean("showExitTip", true);
        }
        titleBar.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        titleText.setText(title == null ? "" : title);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                if (TextUtils.isEmpty(title) && pageTitle != null) {
                    titleText.setText(pageTitle);
                }
            }
        });
        webView.addJavascriptInterface(new JsBridge(), "YGTAPP");
        if (!TextUtils.isEmpty(h5Url)) {
            webView.loadUrl(h5Url);
        }
    }

    /**
     * Builds the page's destination and opens the navigation screen (H5MapNaviActivity); answers
     * "true" once it started, else "false". A destination without coordinates is none unless it is
     * one by address (dsModel "1"), so startNavigation refuses it.
     */
    public final BridgeHandler naviHandler = (data, callback) -> {
        boolean started = false;
        try {
            JSONObject page = new JSONObject(data);
            DestinationBean destination = new DestinationBean();
            destination.setDsModel(page.optString("dsModel"));
            destination.setCityValue(page.optString("cityValue"));
            destination.setCityDsValue(page.optString("cityDsValue"));
            destination.setDsLocationStr(page.optString("dsLocation"));
            ArrayList<String> wayPoints = new ArrayList<>();
            JSONArray points = page.optJSONArray("wayPoints");
            for (int i = 0; points != null && i < points.length(); i++) {
                wayPoints.add(points.optString(i));
            }
            destination.setWayPointsStr(wayPoints);
            boolean located = destination.getDsLocation() != null || "1".equals(destination.getDsModel());
            started = H5MapNaviActivity.startNavigation(this, located ? destination : null,
                    page.optString("navigationBizType"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callback.onCallBack(String.valueOf(started));
    };

    /**
     * The page's call: YGTAPP.startNavigation(callback, obj), obj {dsModel, cityValue, cityDsValue,
     * dsLocation "lng,lat", wayPoints ["lng,lat", ...], navigationBizType}; the answer goes to the
     * page's startNavigationCallback(callback, started).
     */
    public final class JsBridge {
        @JavascriptInterface
        public void startNavigation(String callback, String obj) {
            naviHandler.handler(obj, data -> runOnUiThread(() -> webView.evaluateJavascript(
                    "javascript:startNavigationCallback(" + callback + ", " + data + ")", null)));
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        if (showExitTip) {
            long now = System.currentTimeMillis();
            if (now - lastBackTime > 2000) {
                lastBackTime = now;
                Toast.makeText(this, "再按一次返回退出", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
