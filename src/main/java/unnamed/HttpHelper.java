package unnamed;

import android.content.Context;

/**
 * The base screens' name for HttpClient2: its get and postJson are inherited; post sends a text
 * body.
 */
public class HttpHelper extends HttpClient2 {

    public interface Callback extends HttpClient2.HttpCallback {
    }

    public static void post(String url, String body, Context context, boolean showLoading, Callback callback) {
        postText(url, body, context, showLoading, callback);
    }
}
