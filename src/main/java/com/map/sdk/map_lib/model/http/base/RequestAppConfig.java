/*
 * Holds one parent code string, set in the constructor and replaceable through a setter or
 * directly, since the field is public.
 */
package com.map.sdk.map_lib.model.http.base;

public class RequestAppConfig {

    public String parentScCode;

    public RequestAppConfig(String parentScCode) {
        this.parentScCode = parentScCode;
    }

    public String getParentScCode() {
        return parentScCode;
    }

    public void setParentScCode(String parentScCode) {
        this.parentScCode = parentScCode;
    }
}
