// Stand-in for the Baidu map SDK's com.baidu.mapapi.http.HttpClient (not served): the result callback and error
// kinds of the SDK's HTTP client (see AsyncHttpClient).
package com.baidu.mapapi.http;

public class HttpClient {

    public enum HttpStateError {
        NO_ERROR, NETWORK_ERROR, INNER_ERROR, REQUEST_ERROR, SERVER_ERROR
    }

    public static abstract class ProtoResultCallback {
        public abstract void onSuccess(String result);

        public abstract void onFailed(HttpStateError error);
    }
}
