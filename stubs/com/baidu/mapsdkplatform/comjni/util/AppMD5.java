// Stand-in for the Baidu map SDK's com.baidu.mapsdkplatform.comjni.util.AppMD5 (not served): URL-encoding of a
// query parameter value (UTF-8).
package com.baidu.mapsdkplatform.comjni.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class AppMD5 {

    public static String encodeUrlParamsValue(String value) {
        if (value == null) return "";
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
