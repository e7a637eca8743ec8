// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.util.http.center.HttpCenter (not served): sends a form
// request through the SDK's HttpClient (okhttp) and hands the reply to the handler on the main thread.
package com.baidu.navisdk.util.http.center;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class HttpCenter {
    private static final HttpCenter INSTANCE = new HttpCenter();
    private final Handler main = new Handler(Looper.getMainLooper());

    private HttpCenter() { }

    public static HttpCenter getInstance() {
        return INSTANCE;
    }

    /** tag: the SDK's per-request options; none apply here. */
    public void request(String url, Map<String, String> params, final HttpResponseHandler handler, Object tag) {
        List<HttpParam> list = new ArrayList<>();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) list.add(new HttpParam(e.getKey(), e.getValue()));
        }
        HttpClient.getInstance().sendRequest(url, HttpParams.fromList(list), new HttpCallback() {
            @Override
            public void onSuccess(final int statusCode, final String response) {
                main.post(() -> {
                    try {
                        handler.onSuccess(statusCode, response);
                    } catch (JSONException e) {
                        handler.onFailure(statusCode, e.getMessage(), e);
                    }
                });
            }

            @Override
            public void onFailure(final int statusCode, final String msg, final Throwable throwable) {
                main.post(() -> handler.onFailure(statusCode, msg, throwable));
            }
        }, tag);
    }
}
