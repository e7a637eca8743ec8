package com.map.sdk.map_lib.model.http.resp;

import com.map.sdk.map_lib.model.http.base.BaseResp;

import java.io.Serializable;

/**
 * Response wrapper for a task's last end time; the nested ResultData payload is Serializable.
 */
public class TaskLastEndTimeResp extends BaseResp {
    private ResultData resultData;

    public ResultData getResultData() {
        return null;
    }

    public void setResultData(ResultData resultData) {
    }

    public static class ResultData implements Serializable {
    }
}
