// Stand-in for the Baidu navigation SDK's text parameter (com.baidu.navisdk.util.http.center.StringParam).
package com.baidu.navisdk.util.http.center;

public class StringParam extends HttpParam {
    public StringParam(String key, String value) {
        super(key, value);
    }
}
