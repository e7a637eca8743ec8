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

    // Obfuscated names the b4nav services call.
    public static ApiResult a() {
        return create();
    }

    public ApiResult b(String key, Object value) {
        return put(key, value);
    }

    public Object getValue(String key) {
        return get(key);
    }

    public Object getValueOrDefault(String key, Object defaultValue) {
        Object v = get(key);
        return v != null ? v : defaultValue;
    }

    /** The value under key, or the default when there is none. */
    @SuppressWarnings("unchecked")
    public <T> T get(String key, T defaultValue) {
        Object v = get(key);
        return v != null ? (T) v : defaultValue;
    }
}
