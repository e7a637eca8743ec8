/*
 * Holds an identity-verification record for a user as a serializable bean, with a getter and
 * setter per field and no further logic. Only id, userId and createTime are primitives, and they
 * default to 0 when unset. personName, idCard, mobile, url, photoUuid, customerId and
 * transactionNo are Strings, and every other field is typed Object, so it holds whatever value a
 * caller stores. Setters store values as passed, with no conversion or validation.
 */
package com.melvavio.nbport.model;

import java.io.Serializable;

/**
 * Serialization walks the Object fields too, so storing a value whose class is not Serializable
 * makes writing this object fail with NotSerializableException.
 */
public class UserAuthInfo implements Serializable {
    private int id;
    private int userId;
    private String personName;
    /**
     * Typed Object, so getPersonType returns whatever was stored, for example a String or an
     * Integer, and callers must check the type before casting.
     */
    private Object personType;
    private String idCard;
    private Object certType;
    private String mobile;
    private String url;
    private Object headPhotoPath;
    private Object backgroundIdCardPath;
    private String photoUuid;
    private String customerId;
    /**
     * Primitive long, so a record never given a create time reports 0.
     */
    private long createTime;
    /**
     * Time values here are Object, unlike createTime, so the same field may hold a number, text or
     * null depending on what was set.
     */
    private Object authenticationSubmitTime;
    private Object verifyType;
    private Object auditorTime;
    /**
     * Because status is an Object, the String "1" and the Integer 1 are different values under
     * equals, so its stored type matters to any comparison.
     */
    private Object status;
    private Object auditFailReason;
    private String transactionNo;
    private Object passTime;
    private Object rsv1;
    private Object rsv2;
    private Object rsv3;
    private Object rsv4;
    private Object rsv5;

    public int getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * Returns the stored reference as Object; no conversion to String takes place.
     */
    public Object getAuditFailReason() {
        return auditFailReason;
    }

    public Object getAuditorTime() {
        return auditorTime;
    }

    public Object getAuthenticationSubmitTime() {
        return authenticationSubmitTime;
    }

    public Object getBackgroundIdCardPath() {
        return backgroundIdCardPath;
    }

    public Object getCertType() {
        return certType;
    }

    public String getCustomerId() {
        return customerId;
    }

    public Object getHeadPhotoPath() {
        return headPhotoPath;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getMobile() {
        return mobile;
    }

    public Object getPassTime() {
        return passTime;
    }

    public String getPersonName() {
        return personName;
    }

    public Object getPersonType() {
        return personType;
    }

    public String getPhotoUuid() {
        return photoUuid;
    }

    public Object getRsv1() {
        return rsv1;
    }

    public Object getRsv2() {
        return rsv2;
    }

    public Object getRsv3() {
        return rsv3;
    }

    public Object getRsv4() {
        return rsv4;
    }

    public Object getRsv5() {
        return rsv5;
    }

    public Object getStatus() {
        return status;
    }

    public String getTransactionNo() {
        return transactionNo;
    }

    public String getUrl() {
        return url;
    }

    public Object getVerifyType() {
        return verifyType;
    }

    /**
     * Primitive setters cannot take null; unboxing a null Integer or Long argument throws before
     * the value is stored.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setAuditFailReason(Object auditFailReason) {
        this.auditFailReason = auditFailReason;
    }

    public void setAuditorTime(Object auditorTime) {
        this.auditorTime = auditorTime;
    }

    public void setAuthenticationSubmitTime(Object authenticationSubmitTime) {
        this.authenticationSubmitTime = authenticationSubmitTime;
    }

    public void setBackgroundIdCardPath(Object backgroundIdCardPath) {
        this.backgroundIdCardPath = backgroundIdCardPath;
    }

    public void setCertType(Object certType) {
        this.certType = certType;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setHeadPhotoPath(Object headPhotoPath) {
        this.headPhotoPath = headPhotoPath;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPassTime(Object passTime) {
        this.passTime = passTime;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public void setPersonType(Object personType) {
        this.personType = personType;
    }

    public void setPhotoUuid(String photoUuid) {
        this.photoUuid = photoUuid;
    }

    public void setRsv1(Object rsv1) {
        this.rsv1 = rsv1;
    }

    public void setRsv2(Object rsv2) {
        this.rsv2 = rsv2;
    }

    public void setRsv3(Object rsv3) {
        this.rsv3 = rsv3;
    }

    public void setRsv4(Object rsv4) {
        this.rsv4 = rsv4;
    }

    public void setRsv5(Object rsv5) {
        this.rsv5 = rsv5;
    }

    public void setStatus(Object status) {
        this.status = status;
    }

    public void setTransactionNo(String transactionNo) {
        this.transactionNo = transactionNo;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setVerifyType(Object verifyType) {
        this.verifyType = verifyType;
    }

}
