/*
 * Response type extending BaseResp whose resultData is a list of RangeBean entries, so it fits
 * MapHttpManager.subscribe. Each RangeBean receives three values, whose JSON keys differ from the
 * field names.
 */
package com.map.sdk.map_lib.model.http.base;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WharfRangeResponseBean extends BaseResp {

    private List<RangeBean> resultData;

    public List<RangeBean> getResultData() {
        return resultData;
    }

    public void setResultData(List<RangeBean> resultData) {
        this.resultData = resultData;
    }

    /**
     * A non-static inner class, so creating one directly needs an enclosing WharfRangeResponseBean
     * instance.
     */
    public class RangeBean {
        /**
         * The SerializedName annotations make Gson read the keys scCode, scName and scValue into
         * these fields.
         */
        @SerializedName("scCode")
        private String wharfCode;
        @SerializedName("scName")
        private String wharfName;
        @SerializedName("scValue")
        private String range;

        public String getRange() {
            return range;
        }

        public String getWharfCode() {
            return wharfCode;
        }

        public String getWharfName() {
            return wharfName;
        }

        public void setRange(String range) {
            this.range = range;
        }

        public void setWharfCode(String wharfCode) {
            this.wharfCode = wharfCode;
        }

        public void setWharfName(String wharfName) {
            this.wharfName = wharfName;
        }
    }
}
