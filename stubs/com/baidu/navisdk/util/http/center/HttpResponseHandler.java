// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.util.http.center.HttpResponseHandler (not served): a
// request's reply handler; it is the SDK's HttpCallback under another name.
package com.baidu.navisdk.util.http.center;

public abstract class HttpResponseHandler extends HttpCallback {
}
