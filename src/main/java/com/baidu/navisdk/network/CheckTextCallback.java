/*
 * Handles the reply to a text check and turns it into a listener callback. An HTTP failure posts a
 * NetworkErrorNotifier. A reply body is parsed as JSON and posts a SuccessNotifier or a
 * RejectNotifier, depending on its errno field. Each outcome is handed to TaskScheduler.post
 * instead of calling the listener directly.
 */
package com.baidu.navisdk.network;

import com.baidu.navisdk.util.common.LogModule;
import com.baidu.navisdk.util.http.center.HttpCallback;
import com.baidu.navisdk.util.worker.lite.TaskScheduler;

import org.json.JSONException;
import org.json.JSONObject;

public final class CheckTextCallback extends HttpCallback {

    private final LegalCheckUtils.LegalCheckCallback listener;

    public CheckTextCallback(LegalCheckUtils.LegalCheckCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(int errCode, String msg, Throwable throwable) {
        TaskScheduler.post(new NetworkErrorNotifier(listener));
    }

    /**
     * 请求的返回类型是String
     *
     * @param response 请求返回
     * @throws JSONException JSONException
     */
    @Override
    public void onSuccess(int errno, String response) throws JSONException {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.log("BNLegalCheckUtils", response);
        }
        // A null body posts no notifier, so the listener gets no callback for that request.
        if (response != null) {
            JSONObject jsonObject = new JSONObject(response);
            String errorCode = jsonObject.optString("errno");
            // Only errno equal to 0 counts as legal: for example "0" posts SuccessNotifier, while
            // "1001" posts RejectNotifier.
            if (Integer.parseInt(errorCode) == 0) {
                // 文本合法
                TaskScheduler.post(new SuccessNotifier(listener));
            } else {
                // 文本非法
                TaskScheduler.post(new RejectNotifier(listener));
            }
        }
    }

}
