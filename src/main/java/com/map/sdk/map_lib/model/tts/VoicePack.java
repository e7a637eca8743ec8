/*
 * Gson model of one entry in the server pack list: scCode, scName and scValue fill code, name and
 * version. TTSHelper matches code against the requested pack and compares version with the .v file
 * name on disk.
 */
package com.map.sdk.map_lib.model.tts;

import com.google.gson.annotations.SerializedName;

/**
 * 语音包信息
 */
public class VoicePack {
    @SerializedName("scCode")
    private String code;//代码
    @SerializedName("scName")
    private String name;//显示名称
    /**
     * A missing scValue leaves version at 0, which then differs from any installed version file
     * other than 0.v.
     */
    @SerializedName("scValue")
    private int version;//版本号

    /**
     * These flags start false and change only through their setters; TTSHelper's update check does
     * not read them.
     */
    private boolean hasNewVersion = false;//是否有新版本
    private boolean isInstalled = false;//是否已安装
    private boolean isUsing = false;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public int getVersion() {
        return version;
    }

    public boolean isHasNewVersion() {
        return hasNewVersion;
    }

    public boolean isInstalled() {
        return isInstalled;
    }

    public boolean isUsing() {
        return isUsing;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setHasNewVersion(boolean hasNewVersion) {
        this.hasNewVersion = hasNewVersion;
    }

    public void setInstalled(boolean installed) {
        isInstalled = installed;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUsing(boolean using) {
        isUsing = using;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
