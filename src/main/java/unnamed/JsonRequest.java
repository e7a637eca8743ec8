package unnamed;

import android.content.Context;

import org.json.JSONObject;

import okhttp3.Headers;

/**
 * HttpClient2's requests with replies named onResponse: request is a signed GET whose JSON reply is
 * parsed, post an empty-body POST whose reply text is handed on as it is, and postWithHeaders a
 * signed JSON POST on top of the caller's headers. Callbacks run on okhttp's thread.
 */
public class JsonRequest {

    public interface ResponseCallback {
        void onResponse(com.alibaba.fastjson.JSONObject data);

        void onFailure(Exception e);
    }

    public interface TextCallback {
        void onResponse(String response);

        void onFailure(Exception e);
    }

    public static HttpClient2.HttpCallback toHttpCallback(final ResponseCallback callback) {
        return new HttpClient2.HttpCallback() {
            @Override
            public void onSuccess(com.alibaba.fastjson.JSONObject json) {
                callback.onResponse(json);
            }

            @Override
            public void onFailure(Exception e) {
                callback.onFailure(e);
            }
        };
    }

    public static void request(String url, Context context, boolean showLoading, ResponseCallback callback) {
        HttpClient2.get(url, context, showLoading, toHttpCallback(callback));
    }

    public static void post(String url, Context context, final TextCallback callback) {
        HttpClient2.getSigned(url, context, new HttpClient2.TextCallback() {
            @Override
            public void onSuccess(String body) {
                callback.onResponse(body);
            }

            @Override
            public void onFailure(Exception e) {
                callback.onFailure(e);
            }
        });
    }

    public static void postWithHeaders(String url, JSONObject params, Context context, Headers headers,
                                       boolean showLoading, ResponseCallback callback) {
        HttpClient2.postJsonWithHeaders(url, params, context, headers, showLoading, toHttpCallback(callback));
    }
}
