// Stand-in for the Baidu navigation SDK's request parameter (com.baidu.navisdk.util.http.center.HttpParam):
// one name/value pair of a form request.
package com.baidu.navisdk.util.http.center;

public class HttpParam {
    private final String key;
    private final String value;

    public HttpParam(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return key + "=" + value;
    }
}
