/*
 * Carries fourteen fields, a boxed Long id, twelve Strings and a boolean, each read and written
 * through plain accessors. No setter checks its input, and no field has a default beyond the one
 * Java gives it. Times are strings, so any parsing or comparison of them happens outside this
 * class.
 */
package com.melvavio.nbport.model;

import java.io.Serializable;

public class SubWalletModel implements Serializable{
    /**
     * Boxed, so id is null on a new instance, and unboxing it to a long before setId has run
     * throws NullPointerException.
     */
    private Long id;
    private String setupCode;
    private String setupChannel;
    private String setupName;
    private String userId;
    private String userPhone;
    private String pushType;
    private String origSender;
    /**
     * Times stay as text; the class neither parses nor orders them.
     */
    private String pushTime;
    private String updateTime;
    private String status;
    /**
     * Stored and returned exactly as set.
     */
    private String token;
    private String walletid;
    /**
     * Primitive, so a new instance starts as false. Its getter is isChecked, following the
     * JavaBeans naming for boolean properties.
     */
    private boolean checked;

    public Long getId() {
        return id;
    }

    public String getOrigSender() {
        return origSender;
    }

    public String getPushTime() {
        return pushTime;
    }

    public String getPushType() {
        return pushType;
    }

    public String getSetupChannel() {
        return setupChannel;
    }

    public String getSetupCode() {
        return setupCode;
    }

    public String getSetupName() {
        return setupName;
    }

    public String getStatus() {
        return status;
    }

    public String getToken() {
        return token;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getWalletid() {
        return walletid;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setOrigSender(String origSender) {
        this.origSender = origSender;
    }

    public void setPushTime(String pushTime) {
        this.pushTime = pushTime;
    }

    public void setPushType(String pushType) {
        this.pushType = pushType;
    }

    public void setSetupChannel(String setupChannel) {
        this.setupChannel = setupChannel;
    }

    public void setSetupCode(String setupCode) {
        this.setupCode = setupCode;
    }

    public void setSetupName(String setupName) {
        this.setupName = setupName;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public void setWalletid(String walletid) {
        this.walletid = walletid;
    }
}
