/*
 * Describes one web module entry with a code, name, icon, location, index, enabled flag, URL and a
 * fastjson JSONObject of settings, each with a getter and setter and no logic.
 */
package com.melvavio.nbport.model;

import com.alibaba.fastjson.JSONObject;

public class WebModule {
    private String code;
    private String name;
    private String icon;
    private String loc;
    /**
     * Index and webEnabled are boxed, so they may be null; unboxing a null into an int or boolean
     * throws NullPointerException.
     */
    private Integer index;
    private Boolean webEnabled;
    private String webUrl;
    /**
     * Held by reference, so edits to the JSONObject after setWebConfig, or through getWebConfig,
     * change this module's config.
     */
    private JSONObject webConfig;

    public String getCode() {
        return code;
    }

    public String getIcon() {
        return icon;
    }

    public Integer getIndex() {
        return index;
    }

    public String getLoc() {
        return loc;
    }

    public String getName() {
        return name;
    }

    public JSONObject getWebConfig() {
        return webConfig;
    }

    public Boolean getWebEnabled() {
        return webEnabled;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public void setLoc(String loc) {
        this.loc = loc;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setWebConfig(JSONObject webConfig) {
        this.webConfig = webConfig;
    }

    public void setWebEnabled(Boolean webEnabled) {
        this.webEnabled = webEnabled;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }
}
