package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melvavio.nbport.MyApplication;

/**
 * The detail page of a barge order (its url) in a dialog; a tap outside closes it.
 */
public class BargeDetailDialog extends BaseDialog {
    public WebView webView;

    public BargeDetailDialog(Context context, MyApplication session, String url) {
        super(context);
        webView = new WebView(context);
        webView.setBackgroundColor(Color.WHITE);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setCanceledOnTouchOutside(true);
        webView.loadUrl(url);
    }
}
