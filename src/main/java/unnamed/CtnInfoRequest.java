package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * GET request whose answer is kept as text (it may be encrypted, see CipherUtils). Like
 * VolleyRequester, constructing it sends it. The answer goes to the listener when one is given,
 * otherwise to the handler: what = ApiRequests.replyWhat with the text, or ApiRequests.errorWhat
 * with the ErrorReporter message.
 */
public class CtnInfoRequest {

    public interface NetResponseListener {
        void onSuccess(String result);

        void onError(String msg);
    }

    public Context context;
    public String url;
    public Handler handler;
    public RequestQueue queue;
    public NetResponseListener listener;

    // 请求超时时间，2分钟
    public int timeout = 120000;

    public CtnInfoRequest(Context context, String url, Handler handler, RequestQueue queue,
                          boolean isLoading, boolean isDismiss) {
        this(context, url, handler, queue, null, isLoading, isDismiss);
    }

    public CtnInfoRequest(Context context, String url, Handler handler, RequestQueue queue,
                          NetResponseListener listener) {
        this(context, url, handler, queue, listener, false, false);
    }

    private CtnInfoRequest(Context context, String url, Handler handler, RequestQueue queue,
                           NetResponseListener listener, boolean isLoading, boolean isDismiss) {
        this.context = context;
        this.url = url;
        this.handler = handler;
        this.queue = queue;
        this.listener = listener;

        AppInitializer.init();
        if (isLoading) {
            AppController.getInstance().showLoading(queue, isDismiss);
        }

        StringRequest request = new StringRequest(Request.Method.GET, url,
                response -> {
                    Logger6.log("test", "response -> " + response);
                    if (this.listener != null) {
                        this.listener.onSuccess(response);
                    } else if (this.handler != null) {
                        Message.obtain(this.handler, ApiRequests.replyWhat, response).sendToTarget();
                    }
                },
                error -> {
                    String message = ErrorReporter.getErrorMessage(error, this.context);
                    if (this.listener != null) {
                        this.listener.onError(message);
                    } else if (this.handler != null) {
                        Message.obtain(this.handler, ApiRequests.errorWhat, message).sendToTarget();
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                params.put("Accept", "application/json;text/html/text/json;text/javascript;charset=utf-8");
                params.put("Charset", "UTF-8");
                params.put("nb-version", "android-v" + AppConstants.versionName);
                if (!TextUtils.isEmpty(PrefsStore.getCookie(CtnInfoRequest.this.context))) {
                    params.put("Cookie", "msid=" + PrefsStore.getCookie(CtnInfoRequest.this.context));
                }
                return params;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(timeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(request);
    }
}
