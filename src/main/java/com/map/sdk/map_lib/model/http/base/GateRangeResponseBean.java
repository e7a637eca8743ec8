/*
 * Response bean that extends BaseResp with a list of RangeBean entries, each mapped by Gson from
 * the JSON keys scValue, scCode and scName.
 */
package com.map.sdk.map_lib.model.http.base;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GateRangeResponseBean extends BaseResp {

    private List<RangeBean> resultData;

    public List<RangeBean> getResultData() {
        return resultData;
    }

    public void setResultData(List<RangeBean> resultData) {
        this.resultData = resultData;
    }

    /**
     * Static nested, so it can be created without an outer instance; the whole scValue text lands
     * in rangeList as one string, with no parsing into separate values here.
     */
    public static class RangeBean {
        @SerializedName("scValue")
        private String rangeList;
        @SerializedName("scCode")
        private String wharfCode;
        @SerializedName("scName")
        private String wharfName;

        public String getRangeList() {
            return rangeList;
        }

        public String getWharfCode() {
            return wharfCode;
        }

        public String getWharfName() {
            return wharfName;
        }

        public void setRangeList(String rangeList) {
            this.rangeList = rangeList;
        }

        public void setWharfCode(String wharfCode) {
            this.wharfCode = wharfCode;
        }

        public void setWharfName(String wharfName) {
            this.wharfName = wharfName;
        }
    }
}
