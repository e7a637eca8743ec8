// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.privatedata.bean.PrivateDataInfo (not served): the latest
// version, the config file's URL and the parks' packages, as the latest_info reply gives them and as info.json
// keeps them.
package com.baidu.mapapi.map.privatedata.bean;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class PrivateDataInfo {
    private String latestVersion;
    private String cfgDownloadUrl;
    private List<PrivateParkInfo> parks = new ArrayList<>();

    public static PrivateDataInfo fromJson(JSONObject o) {
        PrivateDataInfo info = new PrivateDataInfo();
        info.latestVersion = o.optString("latestVersion");
        info.cfgDownloadUrl = o.optString("cfgDownloadUrl");
        JSONArray arr = o.optJSONArray("parks");
        if (arr != null) {
            for (int i = 0; i < arr.length(); i++) {
                JSONObject p = arr.optJSONObject(i);
                if (p != null) info.parks.add(PrivateParkInfo.fromJson(p));
            }
        }
        return info;
    }

    public String toJsonString() throws JSONException {
        JSONArray arr = new JSONArray();
        if (parks != null) {
            for (PrivateParkInfo p : parks) arr.put(p.toJson());
        }
        return new JSONObject().put("latestVersion", latestVersion).put("cfgDownloadUrl", cfgDownloadUrl)
                .put("parks", arr).toString();
    }

    /**
     * This info with the older one's parks that it lacks added, and the older version and config URL where this
     * has none. Returns this.
     */
    public PrivateDataInfo merge(PrivateDataInfo older) {
        if (older == null) return this;
        if (parks == null) parks = new ArrayList<>();
        if (older.parks != null) {
            for (PrivateParkInfo o : older.parks) {
                boolean present = false;
                for (PrivateParkInfo p : parks) {
                    if (TextUtils.equals(p.getCode(), o.getCode())) {
                        present = true;
                        break;
                    }
                }
                if (!present) parks.add(o);
            }
        }
        if (TextUtils.isEmpty(latestVersion)) latestVersion = older.latestVersion;
        if (TextUtils.isEmpty(cfgDownloadUrl)) cfgDownloadUrl = older.cfgDownloadUrl;
        return this;
    }

    public String getLatestVersion() { return latestVersion; }
    public void setLatestVersion(String v) { latestVersion = v; }
    public String getCfgDownloadUrl() { return cfgDownloadUrl; }
    public void setCfgDownloadUrl(String v) { cfgDownloadUrl = v; }
    public List<PrivateParkInfo> getParks() { return parks; }
    public void setParks(List<PrivateParkInfo> v) { parks = v; }
}
