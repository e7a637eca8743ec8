// Stand-in for the Baidu navigation SDK's request callback (com.baidu.navisdk.util.http.center.HttpCallback).
package com.baidu.navisdk.util.http.center;

import org.json.JSONException;

public abstract class HttpCallback {
    public abstract void onSuccess(int statusCode, String response) throws JSONException;

    public abstract void onFailure(int statusCode, String msg, Throwable throwable);
}
