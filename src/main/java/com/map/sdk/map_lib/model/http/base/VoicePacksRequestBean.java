/*
 * Holds one parent code string that starts as a fixed voice-package code and can be replaced
 * through its setter.
 */
package com.map.sdk.map_lib.model.http.base;

public class VoicePacksRequestBean {

    /**
     * parentScCode : APP_VOICE_PACKAGE
     */

    private String parentScCode = "APP_VOICE_PACKAGE";

    public String getParentScCode() {
        return parentScCode;
    }

    public void setParentScCode(String parentScCode) {
        this.parentScCode = parentScCode;
    }

}
