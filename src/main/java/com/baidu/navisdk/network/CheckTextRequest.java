/*
 * Worker task that sends the text to the check endpoint and routes the reply to a
 * CheckTextCallback bound to the caller's listener. execute only starts the request through the
 * shared HttpClient. The check result never travels through the task's return value; it reaches
 * the listener through the callback.
 */
package com.baidu.navisdk.network;

import com.baidu.navisdk.util.http.center.HttpClient;
import com.baidu.navisdk.util.http.center.HttpParam;
import com.baidu.navisdk.util.http.center.HttpParams;
import com.baidu.navisdk.util.http.center.StringParam;
import com.baidu.navisdk.util.worker.WorkerTask;

import java.util.ArrayList;
import java.util.List;

public final class CheckTextRequest extends WorkerTask<String, String> {

   private final String text;
   private final LegalCheckUtils.LegalCheckCallback listener;

    public CheckTextRequest(String text, LegalCheckUtils.LegalCheckCallback listener) {
        super("setNameRequest", null);
        this.text = text;
        this.listener = listener;
    }

    /**
     * 耗时操作写在这个方法里面
     */
    @Override
    public String execute() {
        String params = "";
        //测试参数添加
        List<HttpParam> list = new ArrayList<>();
        // The text is sent in the HttpParams list under the key words, not inside the URL string.
        list.add(new StringParam("words", text));
        HttpClient.getInstance().
                sendRequest("https://client.map.example/opn/pvn/baseline/checktext?" + params, HttpParams.fromList(list), new CheckTextCallback(listener), null);
        return "";
    }

}
