// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.util.http.center.HttpParamUtil (not served): request
// parameters as a name -> value map (a later name replaces an earlier one).
package com.baidu.navisdk.util.http.center;

import java.util.HashMap;
import java.util.List;

public final class HttpParamUtil {
    private HttpParamUtil() { }

    public static HashMap<String, String> toHashMap(List<HttpParam> params) {
        HashMap<String, String> map = new HashMap<>();
        if (params != null) {
            for (HttpParam p : params) map.put(p.getKey(), p.getValue());
        }
        return map;
    }
}
