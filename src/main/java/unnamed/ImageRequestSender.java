/*
 * Uploads a bitmap with one Volley request that the constructor builds and queues, and reports the
 * result to an optional Handler. The constructor stores its arguments and configures the queue
 * only when asked. It then builds the request with success and error listeners and per-request
 * headers, tags it, attaches the stored cookie and sets a retry policy, and only then adds it to
 * the queue. Results arrive as Messages: the JSON response under ApiRequests.replyWhat, or an
 * error text under ApiRequests.errorWhat.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 上传图片
 */
public class ImageRequestSender {

    public String url;
    public Context context;
    public Handler handler;
    public RequestQueue requestQueue;

    public ImageRequestSender(Context context, String url, RequestQueue requestQueue, Handler handler, final Bitmap bitmap, boolean canRetry, boolean needToAddCookies) {
        this.context = context;
        this.url = url;
        this.handler = handler;
        this.requestQueue = requestQueue;
        Logger.info("test", "Bitmap url -> " + url);

        // Queue configuration through AppController runs only when canRetry is true;
        // needToAddCookies matters only in that case, since it is just passed along.
        if (canRetry) {
            AppController.getInstance().configureRequestQueue(requestQueue, needToAddCookies);
        }
        AppInitializer.init();
        BitmapRequest bitmapRequest = new BitmapRequest(url, bitmap, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The bitmap is recycled only on success; the error path leaves it untouched.
                BitmapRecycler.recycle(bitmap);
                Logger.info("test", "response -> " + response);
                // With a null handler the response is logged but not delivered anywhere.
                if (ImageRequestSender.this.handler != null)
                    Message.obtain(ImageRequestSender.this.handler, ApiRequests.replyWhat, response).sendToTarget();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.debug("test", error.getMessage() + error.toString());
                ErrorReporter errorReport = new ErrorReporter();
                if (ImageRequestSender.this.handler != null) {
                    String message = ErrorReporter.getErrorMessage(error, ImageRequestSender.this.context);
                    // The error text goes to the handler with ApiRequests.errorWhat as its what
                    // code, but only when a handler was given.
                    Message.obtain(ImageRequestSender.this.handler, ApiRequests.errorWhat, message).sendToTarget();
                }
            }
        }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>(1);
                // The time value is taken each time getHeaders is called, not when the constructor
                // runs.
                long temp = System.currentTimeMillis();
                headers.put("time", "" + temp);
                Logger.debug("test", "time:" + temp);
                // The Cookie header is added only when the stored cookie is non-empty, and its
                // value is prefixed with msid=.
                if (!TextUtils.isEmpty(PrefsStore.getCookie(ImageRequestSender.this.context))) {
                    headers.put("Cookie", "msid="+ PrefsStore.getCookie(ImageRequestSender.this.context));
                }
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                String osVersion = "android-v" + AppConstants.accessToken;
                headers.put("nb-version", osVersion);
                return headers;
            }
        };

        bitmapRequest.setTag("up");

        // The same msid cookie is also set on the request itself through setCookie, besides the
        // header added in getHeaders.
        if(!TextUtils.isEmpty(PrefsStore.getCookie(this.context))){
            bitmapRequest.setCookie("msid=" + PrefsStore.getCookie(this.context));
            Logger.debug("cookies======out", "msid set");
        }else {
            Logger.debug("cookies======out","空");
        }

        // Sixty-second timeout, zero retries and a zero backoff multiplier, so a failed or
        // timed-out upload goes straight to the error listener without being resent.
        bitmapRequest.setRetryPolicy(
                new DefaultRetryPolicy(
                        60000,  //  60 seconds
                        0,
                        0.0F));

        requestQueue.add(bitmapRequest);
    }

}
