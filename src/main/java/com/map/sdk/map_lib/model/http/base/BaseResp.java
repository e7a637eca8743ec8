/*
 * Holds the common envelope of an HTTP reply: a result code, message and timestamp, plus the
 * request URI and the JSON parameter string. The response beans DictionaryBean and
 * GateRangeResponseBean extend it and add their own resultData.
 */
package com.map.sdk.map_lib.model.http.base;

/**
 * describe：会让对象继承这个类
 */
public class BaseResp {

    private String resultCode;
    /**
     * Primitive long, so it reads 0 when never set.
     */
    private long resultTimestamp;
    private String resultMsg;
    private String requestUrl;//请求的接口地址URI
    private String requestParams;//请求参数的json字符串

    public String getRequestParams() {
        return requestParams;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public long getResultTimestamp() {
        return resultTimestamp;
    }

    public void setRequestParams(String requestParams) {
        this.requestParams = requestParams;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public void setResultTimestamp(long resultTimestamp) {
        this.resultTimestamp = resultTimestamp;
    }

    /**
     * Prints only the three result fields; requestUrl and requestParams are left out.
     */
    @Override
    public String toString() {
        return "BaseResp{" +
                "resultCode='" + resultCode + '\'' +
                ", resultTimestamp=" + resultTimestamp +
                ", resultMsg='" + resultMsg + '\'' +
                '}';
    }
}
