// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.apicenter.ApiRequest (not served): a request passed
// between the guidance screen's components through the ApiCenter: its target, api id, request id and parameters
// (addParam fills paramA, paramB, ... in turn). The api id is also the request's action (its api type).
package com.baidu.navisdk.apicenter;

import java.util.LinkedHashMap;
import java.util.Map;

public class ApiRequest {
    private final ApiCenter center;
    private final String target;
    private int apiId;
    private int requestId;
    private final Map<String, Object> params = new LinkedHashMap<>();
    private ApiListener listener;
    private int paramCount;

    public ApiRequest(int apiId, int requestId) {
        this(null, null);
        this.apiId = apiId;
        this.requestId = requestId;
    }

    public ApiRequest(ApiCenter center, String target) {
        this.center = center;
        this.target = target;
    }

    public String getTarget() {
        return target;
    }

    public int getApiId() {
        return apiId;
    }

    public ApiRequest setApiId(int apiId) {
        this.apiId = apiId;
        return this;
    }

    public int getRequestId() {
        return requestId;
    }

    public ApiRequest addParam(Object value) {
        params.put("param" + (char) ('A' + paramCount++), value);
        return this;
    }

    public ApiRequest putInt(String key, int value) {
        params.put(key, value);
        return this;
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defaultValue) {
        Object value = params.get(key);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    public ApiRequest setAction(int action) {
        return setApiId(action);
    }

    public int getAction() {
        return apiId;
    }

    public int getApiType() {
        return apiId;
    }

    public int getType() {
        return apiId;
    }

    public int getId() {
        return apiId;
    }

    public int getCode() {
        return apiId;
    }

    public int getCommand() {
        return apiId;
    }

    public Object getParam(String key) {
        return params.get(key);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String key) {
        return (T) params.get(key);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String key, T defaultValue) {
        return params.containsKey(key) ? (T) params.get(key) : defaultValue;
    }

    /** The listener told of the result when the request has been executed. */
    public ApiRequest setListener(ApiListener listener) {
        this.listener = listener;
        return this;
    }

    /** Sends the request to its target; null when no component of that name handles it. */
    public ApiResult execute() {
        ApiResult result = center == null ? null : center.dispatch(this);
        if (listener != null) listener.onResult(this, result);
        return result;
    }

    @Override
    public String toString() {
        return "ApiRequest(target=" + target + ", apiId=" + apiId + ", requestId=" + requestId + ", params=" + params + ")";
    }

    /** The request's action (obfuscated name the b4nav services call). */
    public int g() {
        return getAction();
    }

    public <T> T getParam(String key, T defaultValue) {
        return get(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        Object value = params.get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public ApiRequest setActionId(int actionId) {
        return setApiId(actionId);
    }

    public int getActionId() {
        return apiId;
    }

    public ApiRequest setFirstParam(Object value) {
        params.put("paramA", value);
        return this;
    }

    public ApiRequest setSecondParam(Object value) {
        params.put("paramB", value);
        return this;
    }

    public ApiResult send() {
        return execute();
    }

    public ApiResult call() {
        return execute();
    }

    public ApiRequest message(int id) {
        return setApiId(id);
    }

    /** The builder form: action(id).param(value).call(). */
    public ApiRequest action(int id) {
        return setApiId(id);
    }

    public ApiRequest param(Object value) {
        return addParam(value);
    }

    public ApiRequest put(String key, Object value) {
        params.put(key, value);
        return this;
    }
}
