/*
 * A dialog with a title, a web view and two buttons whose web view height follows its page
 * content. After a page finishes loading, the web client injects resizeScript, which reads the
 * document height and calls onContentHeightChanged on the object loadHtml registers as "android";
 * that callback, on the UI thread, scales the height and caps it at screen height minus 500 px.
 * loadUrl registers no bridge and sets the fixed capped height through adjustHeight instead. Links
 * the user follows are opened in a new WebActivity rather than inside the dialog.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvavio.nbport.R;
import com.melvavio.nbport.ui.activity.WebActivity;
import com.melvavio.nbport.view.X5WebView;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class CustomWebDialog extends BaseDialog {
    public TextView titleView;

    public X5WebView webView;
    public Button leftButton;
    public Button rightButton;
    public RelativeLayout contentArea;

    public Context context;

    /**
     * Injected as a javascript: URL; it reads document.documentElement.scrollHeight 500 ms later
     * and passes it to window.android.onContentHeightChanged, which exists only once addJsBridge
     * has run.
     */
    public String resizeScript = "javascript: function resizeWebviewHeight() { " +
            "   var height = document.documentElement.scrollHeight; " +
            "   window.android.onContentHeightChanged(height); " +
            "} " +
            "setTimeout(resizeWebviewHeight, 500); ";



    public CustomWebDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_webview_confirm_cancle);
        this.context = context;

        titleView = findViewById(R.id.custom_dialog_title);
        webView = findViewById(R.id.custom_dialog_content);
        leftButton = findViewById(R.id.custom_dialog_left);
        rightButton = findViewById(R.id.custom_dialog_right);
        contentArea = findViewById(R.id.custom_dialog_content_area);

        // Installed once here so the resize step and link handling apply to every later load.
        setupWebClient(context);
    }

    public void adjustHeight() {
        int h = context.getResources().getDisplayMetrics().heightPixels;



        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) webView.getLayoutParams();
        // 合适的高度 当前屏幕-500
        params.height = h - 500;
        // No content measurement here: a 2340 px tall screen gives a fixed 1840 px web view.
        webView.setLayoutParams(params);
    }

    public void loadHtml(String html) {
        // wrapHtml prepends a viewport meta tag so the page lays out at device width with user
        // zoom off.
        String content = wrapHtml(html);
        webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);

        // 添加和js交互
        addJsBridge();

    }

    public void loadUrl(String url) {
        webView.loadUrl(url);

        // Only loadHtml registers the bridge, so this path uses the fixed screen-minus-500 height
        // instead of a content-based one.
        adjustHeight();

    }

    @Override
    public void setTitle(int stringId) {
        String title = context.getResources().getString(stringId);
        titleView.setText(title);
    }

    public static String wrapHtml(String html) {
        String metaHeader = "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">";
        // The tag is put in front of whatever markup is passed, even a full document with its own
        // head.
        return metaHeader + html;
    }

    public void addJsBridge() {
        // 在js中调用本地java方法
        webView.addJavascriptInterface(new Object()
        {

            @JavascriptInterface
            public void onContentHeightChanged(final int height) {



                // JavaScript interface methods are called off the UI thread, so the layout change
                // is posted to it.
                ThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int h = context.getResources().getDisplayMetrics().heightPixels;



                        float scale = webView.getScale();
                        // The page height is multiplied by the web view scale, e.g. a reported 800
                        // at scale 2.75 becomes 2200.
                        Float fHeight = height * scale;

                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) webView.getLayoutParams();
                        // 合适的高度 当前屏幕-500
                        params.height = Math.min(fHeight.intValue(), h - 500);
                        // With a 2340 px screen the cap is 1840, so the 2200 px example is cut to
                        // 1840 while a 600 px result stays 600.
                        webView.setLayoutParams(params);
                    }
                });

            }
        }, "android");
    }

    public void setupWebClient(Context context) {


        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                // 页面加载完成后，修改webview高度
                CustomWebDialog.this.webView.loadUrl(resizeScript);
            }

            // 用户触发了跳转后就会触发
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // 跳转打新的activity
                Bundle bundle = new Bundle();
                // The followed link travels to the new screen as the h5Url extra.
                bundle.putString("h5Url", url);

                Intent intent = new Intent(context, WebActivity.class);
                // FLAG_ACTIVITY_NEW_TASK lets context start an activity even when it is not an
                // Activity context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtras(bundle);
                context.startActivity(intent);


                // Returning true stops the web view from loading url itself, so the dialog keeps
                // showing its current page.
                return true;
            }
        });

    }

    public void setLeftColor(int color) {
        leftButton.setBackgroundColor(color);
    }

    public void setLeftClickListener(View.OnClickListener listener) {
        leftButton.setOnClickListener(listener);
    }

    public void setLeftText(String text) {
        leftButton.setText(text);
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    public void setRightVisible(boolean visible) {
        // GONE rather than INVISIBLE takes the right button out of layout so it leaves no empty
        // space.
        rightButton.setVisibility(visible ? View.VISIBLE: View.GONE);
    }



}
