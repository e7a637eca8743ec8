package com.map.sdk.map_lib.model.http.resp;

import com.map.sdk.map_lib.model.http.base.BaseResp;

import java.io.Serializable;

/**
 * Response body for a version check; its payload type ResultData is Serializable and sits beside
 * the BaseResp fields.
 */
public class CheckVersionResp extends BaseResp {

    private ResultData resultData;

    public ResultData getResultData() {
        return null;
    }

    public void setResultData(ResultData resultData) {
    }

    @Override
    public String toString() {
        // String concatenation prints a null resultData as "null".
        return "CheckVersionResp{" +
                "resultData=" + resultData +
                '}';
    }

    public static class ResultData implements Serializable {

    }
}
