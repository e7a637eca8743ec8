/*
 * Holds one user's authorization profile as a serializable bean: contact and identity details,
 * document images, truck binding and several flag strings. Each field has a plain getter and
 * setter. Setters store values exactly as passed, with no trimming, null handling or validation,
 * and no method derives one field from another. Flag fields are free strings whose allowed values
 * this class does not define.
 */
package com.melvavio.nbport.model;

import java.io.Serializable;

/**
 * The class declares no serialVersionUID, so Java computes one from the class structure; changing
 * fields or methods changes that id.
 */
public class UserAuth implements Serializable {
    private String mobile;//手机号码
    private String realname;//真实姓名
    private String bankCard;//银行卡号
    /**
     * Primitive int, so an unset id reads as 0 and cannot be told apart from a real 0.
     */
    private int userId;//用户id
    /**
     * The long timestamps default to 0 when never set; the class does not fix their unit.
     */
    private long createTime;//创建时间
    private long updateTime;//更新时间
    /**
     * Kept as Strings rather than booleans, so each flag can be null, empty or any text; nothing
     * here restricts it.
     */
    private String isRealname;//是否实名认证
    private String isDriver;//是否司机
    private String obverseIdCard;//身份证正面照
    private String facadeIdCard;//身份证反面照
    private String idAddress;//身份证地址
    private String nikeName;//昵称
    private String driverLicense;//驾驶证业务号
    private String driverLicenseImage;//驾驶证照片
    private String isBind;//是否绑定卡车
    private String truckNo;//车牌号
    private String truckCompanyName;//公司名称
    private String truckAuthFlag;//卡车授权状态
    private String authFlag;//授权状态
    private String isInport;//是否入港证
    /**
     * Four reserved String slots that this class gives no meaning; they are copied in and out
     * unchanged.
     */
    private String rsv1;//预留字段
    private String rsv2;//预留字段
    private String rsv3;//预留字段
    private String rsv4;//预留字段
    private String errorMsg;//拒绝原因
    /**
     * Paired with errorMsg, but the setters keep the two independent, so one can be set without
     * the other.
     */
    private long authTime;//拒绝时间

    /**
     * Getters return fields directly; String fields may be null, and the primitive ones fall back
     * to 0.
     */
    public String getAuthFlag() {
        return authFlag;
    }

    public long getAuthTime() {
        return authTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getUserId() {
        return userId;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getIsRealname() {
        return isRealname;
    }

    public String getIsDriver() {
        return isDriver;
    }

    public String getObverseIdCard() {
        return obverseIdCard;
    }

    public String getFacadeIdCard() {
        return facadeIdCard;
    }

    public String getIdAddress() {
        return idAddress;
    }

    public String getNikeName() {
        return nikeName;
    }

    public String getDriverLicense() {
        return driverLicense;
    }

    public String getDriverLicenseImage() {
        return driverLicenseImage;
    }

    public String getIsBind() {
        return isBind;
    }

    public String getTruckNo() {
        return truckNo;
    }

    public String getTruckCompanyName() {
        return truckCompanyName;
    }

    public String getTruckAuthFlag() {
        return truckAuthFlag;
    }

    public String getIsInport() {
        return isInport;
    }

    public String getMobile() {
        return mobile;
    }

    public String getRealname() {
        return realname;
    }

    public String getBankCard() {
        return bankCard;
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

    public String getErrorMsg() {
        return errorMsg;
    }

    /**
     * No trimming or checks, so whitespace and null are stored as they come.
     */
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }

    public void setAuthFlag(String authFlag) {
        this.authFlag = authFlag;
    }

    public void setAuthTime(long authTime) {
        this.authTime = authTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setIsRealname(String isRealname) {
        this.isRealname = isRealname;
    }

    public void setIsDriver(String isDriver) {
        this.isDriver = isDriver;
    }

    public void setObverseIdCard(String obverseIdCard) {
        this.obverseIdCard = obverseIdCard;
    }

    public void setFacadeIdCard(String facadeIdCard) {
        this.facadeIdCard = facadeIdCard;
    }

    public void setIdAddress(String idAddress) {
        this.idAddress = idAddress;
    }

    public void setNikeName(String nikeName) {
        this.nikeName = nikeName;
    }

    public void setDriverLicense(String driverLicense) {
        this.driverLicense = driverLicense;
    }

    public void setDriverLicenseImage(String driverLicenseImage) {
        this.driverLicenseImage = driverLicenseImage;
    }

    public void setIsBind(String isBind) {
        this.isBind = isBind;
    }

    public void setTruckNo(String truckNo) {
        this.truckNo = truckNo;
    }

    public void setTruckCompanyName(String truckCompanyName) {
        this.truckCompanyName = truckCompanyName;
    }

    public void setTruckAuthFlag(String truckAuthFlag) {
        this.truckAuthFlag = truckAuthFlag;
    }

    /**
     * Takes a primitive int, so a caller passing a null Integer gets a NullPointerException on
     * unboxing before this runs.
     */
    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setIsInport(String isInport) {
        this.isInport = isInport;
    }

    public void setRsv1(String rsv1) {
        this.rsv1 = rsv1;
    }

    public void setRsv2(String rsv2) {
        this.rsv2 = rsv2;
    }

    public void setRsv3(String rsv3) {
        this.rsv3 = rsv3;
    }

    public void setRsv4(String rsv4) {
        this.rsv4 = rsv4;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

}
