// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.yellowtip.data.RouteExplainItem (not served): one
// line that explains a planned route (its type and text).
package com.baidu.navisdk.api.yellowtip.data;

public class RouteExplainItem {
    public int type;
    public String text;
}
