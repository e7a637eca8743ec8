// Stand-in for the Baidu map SDK's com.baidu.mapapi.map.privatedata.PrivateDataDownloadParams (not served): the
// keys, park codes and optional host, path prefix and headers of a private map data download.
package com.baidu.mapapi.map.privatedata;

import android.content.Context;

import java.util.List;
import java.util.Map;

public class PrivateDataDownloadParams {
    private Context context;
    private String ak;
    private String sk;
    private String dk;
    private String host;
    private String prefix;
    private Map<String, String> headers;
    private List<String> parkCodes;

    public Context getContext() { return context; }
    public void setContext(Context v) { context = v; }
    public String getAk() { return ak; }
    public void setAk(String v) { ak = v; }
    public String getSk() { return sk; }
    public void setSk(String v) { sk = v; }
    public String getDk() { return dk; }
    public void setDk(String v) { dk = v; }
    public String getHost() { return host; }
    public void setHost(String v) { host = v; }
    public String getPrefix() { return prefix; }
    public void setPrefix(String v) { prefix = v; }
    public Map<String, String> getHeaders() { return headers; }
    public void setHeaders(Map<String, String> v) { headers = v; }
    public List<String> getParkCodes() { return parkCodes; }
    public void setParkCodes(List<String> v) { parkCodes = v; }
}
