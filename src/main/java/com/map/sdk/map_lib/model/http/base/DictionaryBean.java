/*
 * Response bean whose resultData is a list of dictionary entries, each filled from the JSON keys
 * scValue and scCode through Gson's SerializedName mapping.
 */
package com.map.sdk.map_lib.model.http.base;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * describe：字典返回bean
 */
public class DictionaryBean extends BaseResp {

    private List<DictionaryEntry> resultData;

    public List<DictionaryEntry> getResultData() {
        return resultData;
    }

    public void setResultData(List<DictionaryEntry> resultData) {
        this.resultData = resultData;
    }

    /**
     * Non-static inner class, so creating one directly in Java needs an enclosing DictionaryBean
     * instance.
     */
    public class DictionaryEntry {
        @SerializedName("scValue")
        public String value;
        @SerializedName("scCode")
        public String code;

        // returns the scCode field
        public String getValue() {
            return code;
        }

        // returns the scValue field
        public String getCode() {
            return value;
        }
    }
}
