// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.module.routeresultbase.view.support.module.msg.bean.
// RecommendPanelBean (not served): the voice assistant's suggestion panel as the server sends it,
// {"data":[{"text":..,"intent":..},..]}; parse gives null for a reply that is not of that form.
package com.baidu.navisdk.module.routeresultbase.view.support.module.msg.bean;

import com.baidu.navisdk.model.asr.AsrResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class RecommendPanelBean {
    public List<AsrResult> panelData = new ArrayList<>();

    public static RecommendPanelBean parse(String json) {
        if (json == null) return null;
        try {
            JSONArray data = new JSONObject(json).optJSONArray("data");
            if (data == null) return null;
            RecommendPanelBean bean = new RecommendPanelBean();
            for (int i = 0; i < data.length(); i++) {
                JSONObject item = data.optJSONObject(i);
                if (item != null) bean.panelData.add(new AsrResult(item.optString("text"), item.optString("intent")));
            }
            return bean;
        } catch (JSONException e) {
            return null;
        }
    }
}
