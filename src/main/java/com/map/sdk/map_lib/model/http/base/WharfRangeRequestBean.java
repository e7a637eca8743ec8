/*
 * Holds one parent code string that starts as a fixed wharf-area code and can be replaced through
 * its setter.
 */
package com.map.sdk.map_lib.model.http.base;

public class WharfRangeRequestBean {

    /**
     * parentScCode : WHARF_AREA_WKT
     */

    private String parentScCode = "WHARF_AREA_WKT";

    public String getParentScCode() {
        return parentScCode;
    }

    public void setParentScCode(String parentScCode) {
        this.parentScCode = parentScCode;
    }
}
