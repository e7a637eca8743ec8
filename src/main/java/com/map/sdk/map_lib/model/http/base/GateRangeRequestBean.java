/*
 * Request body holding one parent code, preset to a fixed value that setParentScCode can replace.
 */
package com.map.sdk.map_lib.model.http.base;

public class GateRangeRequestBean {

    // 固定参数
    private String parentScCode="CMKK_AREA_WKT";

    public String getParentScCode() {
        return parentScCode;
    }

    public void setParentScCode(String parentScCode) {
        this.parentScCode = parentScCode;
    }

}
