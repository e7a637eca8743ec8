/*
 * Holds the text printed on a gate receipt for one truck visit, as a mutable, serializable bean in
 * which every field is a String with a plain getter and setter. Setters store the given reference
 * without trimming or checking it. Only getRsv010 and getTruckLicense turn an unset field into "";
 * every other getter returns null until its setter has run. Callers that print or concatenate the
 * other values must therefore handle null themselves.
 */
package com.melvavio.nbport.model;

import java.io.Serializable;

public class ReceiptModel implements Serializable {

    private String gateNo;//闸口名称
    private String wharfCode;//闸口代码
    private String wharfName;//码头名称

    private String businesstype;//业务类型
    private String truckNo;//车牌号
    private String truckLicense;//行驶证
    /**
     * Containers are held in fixed pairs, two slots for receiving and two for delivering, so a
     * visit with more containers in one direction has no field for the extra numbers.
     */
    private String revCtn1;//收货箱号1
    private String revCtn2;//收货箱号2
    private String devCtn1;//提柜箱号1
    private String devCtn2;//提柜箱号2
    /**
     * Times are kept as free-form text: the class neither parses nor validates them, so their
     * format is whatever the caller supplies.
     */
    private String enterTime;//进闸时间
    private String hintInfo;//提示信息
    private String ticketYardTips;//票堆变化信息


    private String welcomeMsg;//欢迎信息
    private String portTitle;//港口简称
    private String laneNo;//车道号
    private String printTime;//打印时间
    private String mobile;//移动电话
    /**
     * ctnInfo is a single string, and any per-container structure inside it is left to the code
     * that fills and reads it.
     */
    private String ctnInfo;//箱信息
    private String verificationFlag;//业务确认标识
    /**
     * Picture fields are Strings like the rest; the class stores and returns them as given,
     * without converting their content.
     */
    private String ticketpicture;//票堆图
    private String remark;//备注
    private String customMsg;//配置信箱
    private String weightUp;// 重箱车自拍图
    private String rsv010;//油品化验单
    /**
     * id and status have no note; both are set and read only through their accessors and have no
     * default.
     */
    private String id;
    private String status;

    /**
     * Returns null when never set, unlike getRsv010 and getTruckLicense.
     */
    public String getBusinesstype() {
        return businesstype;
    }

    /**
     * Stores the value as given, null included; no setter in this class validates its input.
     */
    public void setBusinesstype(String businesstype) {
        this.businesstype = businesstype;
    }

    public String getCtnInfo() {
        return ctnInfo;
    }

    public void setCtnInfo(String ctnInfo) {
        this.ctnInfo = ctnInfo;
    }

    public String getCustomMsg() {
        return customMsg;
    }

    public void setCustomMsg(String customMsg) {
        this.customMsg = customMsg;
    }

    public String getDevCtn1() {
        return devCtn1;
    }

    public void setDevCtn1(String devCtn1) {
        this.devCtn1 = devCtn1;
    }

    public String getDevCtn2() {
        return devCtn2;
    }

    public void setDevCtn2(String devCtn2) {
        this.devCtn2 = devCtn2;
    }

    public String getEnterTime() {
        return enterTime;
    }

    public void setEnterTime(String enterTime) {
        this.enterTime = enterTime;
    }

    public String getGateNo() {
        return gateNo;
    }

    public void setGateNo(String gateNo) {
        this.gateNo = gateNo;
    }

    public String getHintInfo() {
        return hintInfo;
    }

    public void setHintInfo(String hintInfo) {
        this.hintInfo = hintInfo;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLaneNo() {
        return laneNo;
    }

    public void setLaneNo(String laneNo) {
        this.laneNo = laneNo;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPortTitle() {
        return portTitle;
    }

    public void setPortTitle(String portTitle) {
        this.portTitle = portTitle;
    }

    public String getPrintTime() {
        return printTime;
    }

    public void setPrintTime(String printTime) {
        this.printTime = printTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRevCtn1() {
        return revCtn1;
    }

    public void setRevCtn1(String revCtn1) {
        this.revCtn1 = revCtn1;
    }

    public String getRevCtn2() {
        return revCtn2;
    }

    public void setRevCtn2(String revCtn2) {
        this.revCtn2 = revCtn2;
    }

    /**
     * Null maps to "" so callers can print the value directly: unset gives "", and set to "A1"
     * gives "A1". A field explicitly set to "" reads the same as one never set.
     */
    public String getRsv010() {
        return rsv010 == null ? "" : rsv010;
    }

    public void setRsv010(String rsv010) {
        this.rsv010 = rsv010;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTicketpicture() {
        return ticketpicture;
    }

    public void setTicketpicture(String ticketpicture) {
        this.ticketpicture = ticketpicture;
    }

    /**
     * Follows the same null-to-empty rule as getRsv010, so a missing licence reads as "" rather
     * than null.
     */
    public String getTruckLicense() {
        return truckLicense == null ? "" : truckLicense;
    }

    public void setTruckLicense(String truckLicense) {
        this.truckLicense = truckLicense;
    }

    public String getTruckNo() {
        return truckNo;
    }

    public void setTruckNo(String truckNo) {
        this.truckNo = truckNo;
    }

    public String getVerificationFlag() {
        return verificationFlag;
    }

    public void setVerificationFlag(String verificationFlag) {
        this.verificationFlag = verificationFlag;
    }

    public String getWeightUp() {
        return weightUp;
    }

    public void setWeightUp(String weightUp) {
        this.weightUp = weightUp;
    }

    public String getWelcomeMsg() {
        return welcomeMsg;
    }

    public void setWelcomeMsg(String welcomeMsg) {
        this.welcomeMsg = welcomeMsg;
    }

    public String getWharfCode() {
        return wharfCode;
    }

    public void setWharfCode(String wharfCode) {
        this.wharfCode = wharfCode;
    }

    public String getWharfName() {
        return wharfName;
    }

    public void setWharfName(String wharfName) {
        this.wharfName = wharfName;
    }

    /**
     * Returns null when unset, like most getters here.
     */
    public String getTicketYardTips() {
        return ticketYardTips;
    }

    public void setTicketYardTips(String ticketYardTips) {
        this.ticketYardTips = ticketYardTips;
    }
}
