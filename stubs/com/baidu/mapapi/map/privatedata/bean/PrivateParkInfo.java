// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.privatedata.bean.PrivateParkInfo (not served): one park's
// data package as the latest_info reply lists it.
package com.baidu.mapapi.map.privatedata.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class PrivateParkInfo {
    private String code;
    private String num;
    private String name;
    private String hash;
    private String version;
    private String filenamePrefix;
    private String downloadUrl;

    public static PrivateParkInfo fromJson(JSONObject o) {
        PrivateParkInfo p = new PrivateParkInfo();
        p.code = o.optString("code");
        p.num = o.optString("num");
        p.name = o.optString("name");
        p.hash = o.optString("hash");
        p.version = o.optString("version");
        p.filenamePrefix = o.optString("filenamePrefix", p.code);
        p.downloadUrl = o.optString("downloadUrl");
        return p;
    }

    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("code", code).put("num", num).put("name", name).put("hash", hash)
                .put("version", version).put("filenamePrefix", filenamePrefix).put("downloadUrl", downloadUrl);
    }

    public String getCode() { return code; }
    public String getNum() { return num; }
    public String getName() { return name; }
    public String getHash() { return hash; }
    public String getVersion() { return version; }
    public String getFilenamePrefix() { return filenamePrefix; }
    public String getDownloadUrl() { return downloadUrl; }
}
