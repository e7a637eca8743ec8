// Stand-in for the Baidu navigation SDK's HTTP centre (com.baidu.navisdk.util.http.center.HttpClient): posts
// the parameters as a form through okhttp and reports the reply (or the failure) to the callback.
package com.baidu.navisdk.util.http.center;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class HttpClient {
    private static final HttpClient INSTANCE = new HttpClient();
    private final OkHttpClient client = new OkHttpClient();

    private HttpClient() { }

    public static HttpClient getInstance() {
        return INSTANCE;
    }

    /** tag: the SDK's per-request options; none apply here. */
    public void sendRequest(String url, HttpParams params, final HttpCallback callback, Object tag) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (HttpParam p : params.getParams()) {
                form.add(p.getKey(), p.getValue() == null ? "" : p.getValue());
            }
        }
        Request request;
        try {
            request = new Request.Builder().url(url).post(form.build()).build();
        } catch (IllegalArgumentException e) {
            if (callback != null) callback.onFailure(-1, e.getMessage(), e);
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) callback.onFailure(-1, e.getMessage(), e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body() != null ? response.body().string() : null;
                if (callback == null) return;
                if (!response.isSuccessful()) {
                    callback.onFailure(response.code(), body, null);
                    return;
                }
                try {
                    callback.onSuccess(response.code(), body);
                } catch (Exception e) {
                    callback.onFailure(response.code(), e.getMessage(), e);
                }
            }
        });
    }
}
