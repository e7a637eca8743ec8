// Stand-in for the Baidu map SDK's com.baidu.mapapi.http.AsyncHttpClient (not served): hands GET requests on to
// okhttp (asynchronously, through the proxy set, if any) and answers the body, or the kind of failure: no
// connection -> NETWORK_ERROR, HTTP 5xx -> SERVER_ERROR, other non-2xx -> REQUEST_ERROR.
package com.baidu.mapapi.http;

import android.text.TextUtils;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Credentials;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AsyncHttpClient {
    private String proxyHost;
    private int proxyPort;
    private String proxyType;
    private String proxyUser;
    private String proxyPassword;

    public void setProxy(String host, int port, String type) {
        proxyHost = host;
        proxyPort = port;
        proxyType = type;
    }

    public void setHttpProxyUsernameAndPassword(String user, String password) {
        proxyUser = user;
        proxyPassword = password;
    }

    private OkHttpClient client() {
        OkHttpClient.Builder b = new OkHttpClient.Builder();
        if (!TextUtils.isEmpty(proxyHost)) {
            Proxy.Type type = "socks".equalsIgnoreCase(proxyType) ? Proxy.Type.SOCKS : Proxy.Type.HTTP;
            b.proxy(new Proxy(type, new InetSocketAddress(proxyHost, proxyPort)));
            if (!TextUtils.isEmpty(proxyUser)) {
                final String credential = Credentials.basic(proxyUser, proxyPassword == null ? "" : proxyPassword);
                b.proxyAuthenticator((route, response) -> response.request().newBuilder()
                        .header("Proxy-Authorization", credential).build());
            }
        }
        return b.build();
    }

    public void get(String url, Map<String, Object> headers, final HttpClient.ProtoResultCallback callback) {
        Request.Builder rb;
        try {
            rb = new Request.Builder().url(url);
        } catch (IllegalArgumentException e) {
            callback.onFailed(HttpClient.HttpStateError.REQUEST_ERROR);
            return;
        }
        if (headers != null) {
            for (Map.Entry<String, Object> h : headers.entrySet()) {
                if (h.getValue() != null && !"Host".equalsIgnoreCase(h.getKey())) {
                    rb.header(h.getKey(), String.valueOf(h.getValue()));
                }
            }
        }
        client().newCall(rb.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailed(HttpClient.HttpStateError.NETWORK_ERROR);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try (Response r = response) {
                    if (r.isSuccessful()) {
                        callback.onSuccess(r.body() != null ? r.body().string() : "");
                    } else if (r.code() >= 500) {
                        callback.onFailed(HttpClient.HttpStateError.SERVER_ERROR);
                    } else {
                        callback.onFailed(HttpClient.HttpStateError.REQUEST_ERROR);
                    }
                }
            }
        });
    }
}
