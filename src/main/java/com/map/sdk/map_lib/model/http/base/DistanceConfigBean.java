package com.map.sdk.map_lib.model.http.base;

import java.util.List;

/**
 * The APP_CONFIG dictionary: distance settings as code/value pairs.
 */
public class DistanceConfigBean extends BaseResp {
    private List<ConfigBean> resultData;

    public List<ConfigBean> getResultData() {
        return resultData;
    }

    public void setResultData(List<ConfigBean> resultData) {
        this.resultData = resultData;
    }

    public static class ConfigBean {
        private String code;
        private String value;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        /** The value as a whole number; 0 when it is missing or not a number. */
        public int getIntValue() {
            try {
                return (int) Double.parseDouble(value);
            } catch (Exception e) {
                return 0;
            }
        }
    }
}
