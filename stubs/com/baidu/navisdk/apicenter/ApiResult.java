// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.apicenter.ApiResult (not served): the answer to an
// ApiRequest (its data).
package com.baidu.navisdk.apicenter;

public class ApiResult {
    private Object data;
    private final java.util.Map<String, Object> values = new java.util.HashMap<>();

    public static ApiResult create() {
        return new ApiResult();
    }

    public static ApiResult builder() {
        return new ApiResult();
    }

    public ApiResult setData(Object data) {
        this.data = data;
        return this;
    }

    public Object getData() {
        return data;
    }

    public ApiResult setResult(Object result) {
        return setData(result);
    }

    public Object getResult() {
        return data;
    }

    /** A named value of the answer (e.g. "resultA"). */
    public ApiResult put(String key, Object value) {
        values.put(key, value);
        return this;
    }

    public Object get(String key) {
        return values.get(key);
    }
}
