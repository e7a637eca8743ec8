/*
 * Holds one user profile record as a serializable bean, filled through setters and read through
 * getters with no logic linking the fields. Each String setter trims surrounding whitespace and
 * passes null through, while the Long ids and the two Date fields are stored exactly as given.
 * Fields whose names begin with is, such as isDriver and isBind, are plain Strings, so no boolean
 * parsing or set of allowed values is enforced here.
 */
package com.melvavio.nbport.model;

import java.io.Serializable;
import java.util.Date;

/**
 * Implements Serializable; default Java deserialization sets fields directly, so values restored
 * that way skip the trimming in the setters.
 */
public class PortalUserInfoModel implements Serializable {

    /**
     * Keeps the serialized form's version stable; changing it makes previously written instances
     * fail to deserialize.
     */
    private static final long serialVersionUID = 869528449011781757L;

    /**
     * Boxed Long, so an unset id reads as null rather than 0, and unboxing it to a long while it
     * is null throws a NullPointerException.
     */
    private Long id;

    private Date createTime;

    private Date updateTime;

    private String truckNo;

    private String mobile;

    /**
     * userId is kept apart from id and is also a boxed Long; nothing here checks whether the two
     * match or differ.
     */
    private Long userId;

    private String driverLicense;

    private String truckCompanyName;

    /**
     * Flag-like String: the setter trims it, so " Y " is stored as "Y", and any other value is
     * kept as given.
     */
    private String isDriver;

    private String isBind;

    private String bankCard;

    private String idAddress;

    private String realname;

    private String driverLicenseImage;

    private String nikeName;

    private String isRealname;

    private String truckAuthFlag;

    private String isInport;

    private String rsv1;

    private String rsv2;

    private String rsv3;

    private String rsv4;

    public Long getId() {
        return id;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public String getTruckNo() {
        return truckNo;
    }

    public String getMobile() {
        return mobile;
    }

    public Long getUserId() {
        return userId;
    }

    public String getDriverLicense() {
        return driverLicense;
    }

    public String getTruckCompanyName() {
        return truckCompanyName;
    }

    public String getIsDriver() {
        return isDriver;
    }

    public String getIsBind() {
        return isBind;
    }

    public String getBankCard() {
        return bankCard;
    }

    public String getIdAddress() {
        return idAddress;
    }

    public String getRealname() {
        return realname;
    }

    public String getDriverLicenseImage() {
        return driverLicenseImage;
    }

    public String getNikeName() {
        return nikeName;
    }

    public String getIsRealname() {
        return isRealname;
    }

    public String getTruckAuthFlag() {
        return truckAuthFlag;
    }

    public String getIsInport() {
        return isInport;
    }

    public String getRsv1() {
        return rsv1;
    }

    public String getRsv2() {
        return rsv2;
    }

    public String getRsv3() {
        return rsv3;
    }

    public String getRsv4() {
        return rsv4;
    }

    /**
     * No trim or null check for the id; null is accepted and stored.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Trims before storing: "  ABC123 " becomes "ABC123", whitespace-only input becomes the empty
     * string, and null stays null.
     */
    public void setTruckNo(String truckNo) {
        this.truckNo = truckNo == null ? null : truckNo.trim();
    }

    /**
     * Only outer whitespace is removed, so inner spaces or dashes in a mobile value remain.
     */
    public void setMobile(String mobile) {
        this.mobile = mobile == null ? null : mobile.trim();
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setDriverLicense(String driverLicense) {
        this.driverLicense = driverLicense == null ? null : driverLicense.trim();
    }

    public void setTruckCompanyName(String truckCompanyName) {
        this.truckCompanyName = truckCompanyName == null ? null : truckCompanyName.trim();
    }

    public void setIsDriver(String isDriver) {
        this.isDriver = isDriver == null ? null : isDriver.trim();
    }

    public void setIsBind(String isBind) {
        this.isBind = isBind == null ? null : isBind.trim();
    }

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard == null ? null : bankCard.trim();
    }

    public void setIdAddress(String idAddress) {
        this.idAddress = idAddress == null ? null : idAddress.trim();
    }

    public void setRealname(String realname) {
        this.realname = realname == null ? null : realname.trim();
    }

    public void setDriverLicenseImage(String driverLicenseImage) {
        this.driverLicenseImage = driverLicenseImage == null ? null : driverLicenseImage.trim();
    }

    public void setNikeName(String nikeName) {
        this.nikeName = nikeName == null ? null : nikeName.trim();
    }

    public void setIsRealname(String isRealname) {
        this.isRealname = isRealname == null ? null : isRealname.trim();
    }

    public void setTruckAuthFlag(String truckAuthFlag) {
        this.truckAuthFlag = truckAuthFlag == null ? null : truckAuthFlag.trim();
    }

    public void setIsInport(String isInport) {
        this.isInport = isInport == null ? null : isInport.trim();
    }

    public void setRsv1(String rsv1) {
        this.rsv1 = rsv1 == null ? null : rsv1.trim();
    }

    public void setRsv2(String rsv2) {
        this.rsv2 = rsv2 == null ? null : rsv2.trim();
    }

    public void setRsv3(String rsv3) {
        this.rsv3 = rsv3 == null ? null : rsv3.trim();
    }

    public void setRsv4(String rsv4) {
        this.rsv4 = rsv4 == null ? null : rsv4.trim();
    }
}
