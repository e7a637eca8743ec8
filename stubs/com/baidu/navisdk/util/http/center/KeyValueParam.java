// Stand-in for the Baidu navigation SDK's key/value parameter (com.baidu.navisdk.util.http.center.KeyValueParam).
package com.baidu.navisdk.util.http.center;

public class KeyValueParam extends HttpParam {
    public KeyValueParam(String key, String value) {
        super(key, value);
    }
}
