/*
 * Holds one record as a plain mutable bean in which every field, including createTime, updateTime
 * and outDoorTime, is a String. Unlike the serializable models, its setters store values exactly
 * as given, with no trimming or null check, and the class does not implement Serializable. Each
 * getter returns its field unchanged, so an unset field reads as null and no field is derived from
 * another.
 */
package com.melvavio.nbport.model;

/**
 * No constructor is declared, so the implicit no-argument one leaves every field null.
 */
public class PreHisDataModel {

    private String orderId;
    private String serialSequence;
    /**
     * outDoorTime, updateTime and createTime are text, so any date format is whatever the setter
     * received, and nothing here parses or orders them.
     */
    private String outDoorTime;
    /**
     * imageAddress, ctnnoImg and sealnoImg are separate strings; setting one does not fill the
     * others.
     */
    private String imageAddress;
    private String ctnno;
    private String sealno;
    private String vesselcode;
    private String voyage;
    private String truckNo;
    private String cpcode;
    private String costcono;
    /**
     * statusDesc is independent of status, so changing one leaves the other as it was unless both
     * setters are called.
     */
    private String statusDesc;
    private String updateTime;
    private String ctnnoImg;
    private String sealnoImg;
    private String operator;
    private String status;
    private String createTime;
    private String vesselName;
    private String dataSource;
    private String blno;
    private String mobile;
    private String payShopId;
    /**
     * resCode and resDesc are also set separately and are not kept consistent with each other
     * here.
     */
    private String resCode;
    private String resDesc;
    private String truckLicense;
    /**
     * userId is a String here, whereas the profile model holds it as a Long; no conversion between
     * the two happens in this class.
     */
    private String userId;
    private String driverName;

    public String getOrderId() {
        return orderId;
    }

    /**
     * Stores the argument as is: " A1 " keeps its spaces, unlike the trimming setters of the
     * serializable models.
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getSerialSequence() {
        return serialSequence;
    }

    public void setSerialSequence(String serialSequence) {
        this.serialSequence = serialSequence;
    }

    public String getOutDoorTime() {
        return outDoorTime;
    }

    public void setOutDoorTime(String outDoorTime) {
        this.outDoorTime = outDoorTime;
    }

    public String getImageAddress() {
        return imageAddress;
    }

    public void setImageAddress(String imageAddress) {
        this.imageAddress = imageAddress;
    }

    public String getCtnno() {
        return ctnno;
    }

    /**
     * ctnno is stored untrimmed here, so a value coming from the trimming model and the same value
     * from raw input can differ by surrounding whitespace.
     */
    public void setCtnno(String ctnno) {
        this.ctnno = ctnno;
    }

    public String getSealno() {
        return sealno;
    }

    public void setSealno(String sealno) {
        this.sealno = sealno;
    }

    public String getVesselcode() {
        return vesselcode;
    }

    public void setVesselcode(String vesselcode) {
        this.vesselcode = vesselcode;
    }

    public String getVoyage() {
        return voyage;
    }

    public void setVoyage(String voyage) {
        this.voyage = voyage;
    }

    public String getTruckNo() {
        return truckNo;
    }

    /**
     * truckNo is untrimmed text, so "ABC 1" and " ABC 1" are stored as different values.
     */
    public void setTruckNo(String truckNo) {
        this.truckNo = truckNo;
    }

    public String getCpcode() {
        return cpcode;
    }

    public void setCpcode(String cpcode) {
        this.cpcode = cpcode;
    }

    public String getCostcono() {
        return costcono;
    }

    public void setCostcono(String costcono) {
        this.costcono = costcono;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getCtnnoImg() {
        return ctnnoImg;
    }

    public void setCtnnoImg(String ctnnoImg) {
        this.ctnnoImg = ctnnoImg;
    }

    public String getSealnoImg() {
        return sealnoImg;
    }

    public void setSealnoImg(String sealnoImg) {
        this.sealnoImg = sealnoImg;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Accepts any text, including null or the empty string, with no check against statusDesc.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getVesselName() {
        return vesselName;
    }

    public void setVesselName(String vesselName) {
        this.vesselName = vesselName;
    }

    public String getDataSource() {
        return dataSource;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public String getBlno() {
        return blno;
    }

    public void setBlno(String blno) {
        this.blno = blno;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPayShopId() {
        return payShopId;
    }

    public void setPayShopId(String payShopId) {
        this.payShopId = payShopId;
    }

    public String getResCode() {
        return resCode;
    }

    public void setResCode(String resCode) {
        this.resCode = resCode;
    }

    public String getResDesc() {
        return resDesc;
    }

    public void setResDesc(String resDesc) {
        this.resDesc = resDesc;
    }

    public String getTruckLicense() {
        return truckLicense;
    }

    public void setTruckLicense(String truckLicense) {
        this.truckLicense = truckLicense;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }
}
