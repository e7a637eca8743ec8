/*
 * Holds one record as a mutable, serializable bean: private fields are set and read through plain
 * getter/setter pairs, with no logic linking one field to another and no validation of any value.
 * Most fields are strings, including every time-like one except createTime, which is a long;
 * nothing here converts between the two forms. Four getters (yardChangeType, rsv5, sealno, ctnno)
 * turn a null field into an empty string, while every other getter returns the stored value as it
 * is, null included. Two int fields, pageNo and pageSize, sit beside the record data and are only
 * stored and returned.
 */
package com.melvavio.nbport.model;

import java.io.Serializable;

/**
 * No constructor is declared, so Java supplies the no-argument one: a new instance has every
 * String field null, the int fields 0 and createTime 0, and the setters can then fill it in any
 * order.
 */
public class LiftEmptyHistoryModel implements Serializable {
    /**
     * A primitive int, so an unset recordId reads as 0 rather than null, and this field alone
     * cannot tell "never set" from an explicit 0.
     */
    private int recordId;
    private String yardChangeType;
    private String shopId;
    private String orderId;
    private String planNumber;
    private String operationName;
    private String vesselNameE;
    private String wharfName;
    private String rsv5;
    private String blno;
    private String changeYard;
    private String yardName;
    private String sealno;
    private String ctnno;
    private String status;
    /**
     * Stored as a long, unlike orderTime, insertTime, awayTime, returnTime and the other time
     * fields, which are strings; code that compares or sorts by time has to handle both forms.
     */
    private long createTime;
    private String remark;
    private String dateSource;
    private String ctnOperatorCode;
    private String checkStatus;
    /**
     * A String id kept apart from the int recordId and from orderId; the class never relates the
     * three, so each one is set independently by the caller.
     */
    private String id;
    private String flag;
    private String serialSequence;
    private String driverName;
    private String orderTime;
    private String orderStartTime;
    private String orderEndTime;
    private String driverLicense;
    private String mobile;
    private String appraise;
    private String forwardMark;
    private String sealnoImg;
    private String ctnnoImg;
    private String planEndTime;
    private String masterPlanNumber;
    private String insertTime;
    private String actualPositionName;
    private String changeYardFlag;
    private String ctnSizeType;
    private String imageAddress;
    private String actualPositionBlock;
    private String changeYardId;
    private String truckNo;
    private String awayTime;
    private String returnTime;
    private String driverUserId;
    private String tbSealNoAddress;
    private String tbSerialSequence;
    private String tbWharfCode;
    private String tbwharfName;
    private String weightPackRecordId;
    private String vesselVoyage;
    private String bookingNo;
    private String vesselUnCode;
    private String tkvalidity;
    private String ctnSize;
    private String tradeNw;
    /**
     * pageNo and pageSize default to 0 and are never checked here, so zero or negative values pass
     * through unchanged to whatever reads them.
     */
    private int pageNo;
    private int pageSize;
    private String yardId;
    /**
     * The only public field, and it has no getter or setter, so it is read and written directly on
     * the instance, outside the accessor pairs used for every other field.
     */
    public String actualPositionName1;
    private String yardAddress;
    /**
     * payNo, payStatus and payAmount are all strings; payAmount is never parsed here, so any
     * numeric check or arithmetic on it is left to the caller.
     */
    private String payNo;
    private String payStatus;
    private String payAmount;
    /**
     * Returns the stored reference as is, so null comes back when the address was never set; only
     * four getters in this class substitute an empty string.
     */
    public String getYardAddress() {
        return yardAddress;
    }

    public void setYardAddress(String yardAddress) {
        this.yardAddress = yardAddress;
    }
    public String getInsertTime() {
        return insertTime;
    }

    public void setInsertTime(String insertTime) {
        this.insertTime = insertTime;
    }
    public int getPageNo() {
        return pageNo;
    }

    /**
     * Accepts any int, including 0 or negative values, with no range check.
     */
    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
    public String getTbSealNoAddress() {
        return tbSealNoAddress;
    }

    public void setTbSealNoAddress(String tbSealNoAddress) {
        this.tbSealNoAddress = tbSealNoAddress;
    }

    public String getTbSerialSequence() {
        return tbSerialSequence;
    }

    public void setTbSerialSequence(String tbSerialSequence) {
        this.tbSerialSequence = tbSerialSequence;
    }

    public String getTbWharfCode() {
        return tbWharfCode;
    }

    public void setTbWharfCode(String tbWharfCode) {
        this.tbWharfCode = tbWharfCode;
    }

    /**
     * Note the lowercase w in getTbwharfName and setTbwharfName, unlike getTbWharfCode; callers
     * have to use this exact spelling.
     */
    public String getTbwharfName() {
        return tbwharfName;
    }

    public void setTbwharfName(String tbwharfName) {
        this.tbwharfName = tbwharfName;
    }

    public String getWeightPackRecordId() {
        return weightPackRecordId;
    }

    public void setWeightPackRecordId(String weightPackRecordId) {
        this.weightPackRecordId = weightPackRecordId;
    }

    public String getVesselVoyage() {
        return vesselVoyage;
    }

    public void setVesselVoyage(String vesselVoyage) {
        this.vesselVoyage = vesselVoyage;
    }

    public String getBookingNo() {
        return bookingNo;
    }

    public void setBookingNo(String bookingNo) {
        this.bookingNo = bookingNo;
    }

    public String getVesselUnCode() {
        return vesselUnCode;
    }

    public void setVesselUnCode(String vesselUnCode) {
        this.vesselUnCode = vesselUnCode;
    }

    public String getTkvalidity() {
        return tkvalidity;
    }

    public void setTkvalidity(String tkvalidity) {
        this.tkvalidity = tkvalidity;
    }

    public String getCtnSize() {
        return ctnSize;
    }

    public void setCtnSize(String ctnSize) {
        this.ctnSize = ctnSize;
    }

    public String getTradeNw() {
        return tradeNw;
    }

    public void setTradeNw(String tradeNw) {
        this.tradeNw = tradeNw;
    }

    public String getDriverUserId() {
        return driverUserId;
    }

    public void setDriverUserId(String driverUserId) {
        this.driverUserId = driverUserId;
    }

    /**
     * Returns 0 when setCreateTime was never called, because the field is a primitive long.
     */
    public long getCreateTime() {
        return createTime;
    }

    /**
     * Any long is stored, negative values included; nothing ties this value to insertTime or the
     * other string times.
     */
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getAwayTime() {
        return awayTime;
    }

    public void setAwayTime(String awayTime) {
        this.awayTime = awayTime;
    }

    public String getReturnTime() {
        return returnTime;
    }

    public void setReturnTime(String returnTime) {
        this.returnTime = returnTime;
    }

    public int getRecordId() {
        return recordId;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    /**
     * Unlike most getters here, maps a null field to "", so callers can use equals or length on
     * the result without a null check; after setYardChangeType(null) this returns "" while the
     * field itself stays null.
     */
    public String getYardChangeType() {
        return yardChangeType == null ? "" : yardChangeType;
    }

    public void setYardChangeType(String yardChangeType) {
        this.yardChangeType = yardChangeType;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPlanNumber() {
        return planNumber;
    }

    public void setPlanNumber(String planNumber) {
        this.planNumber = planNumber;
    }

    public String getOperationName() {
        return operationName;
    }

    public void setOperationName(String operationName) {
        this.operationName = operationName;
    }

    public String getVesselNameE() {
        return vesselNameE;
    }

    public void setVesselNameE(String vesselNameE) {
        this.vesselNameE = vesselNameE;
    }

    public String getWharfName() {
        return wharfName;
    }

    public void setWharfName(String wharfName) {
        this.wharfName = wharfName;
    }

    /**
     * Same null-to-"" rule as getYardChangeType: with rsv5 unset, this returns "".
     */
    public String getRsv5() {
        return rsv5 == null ? "" : rsv5;
    }

    public void setRsv5(String rsv5) {
        this.rsv5 = rsv5;
    }

    public String getBlno() {
        return blno;
    }

    public void setBlno(String blno) {
        this.blno = blno;
    }

    public String getChangeYard() {
        return changeYard;
    }

    public void setChangeYard(String changeYard) {
        this.changeYard = changeYard;
    }

    public String getYardName() {
        return yardName;
    }

    public void setYardName(String yardName) {
        this.yardName = yardName;
    }

    /**
     * Null becomes "", so an unset sealno and one explicitly set to "" look the same to callers of
     * this getter.
     */
    public String getSealno() {
        return sealno == null ? "" : sealno;
    }

    public void setSealno(String sealno) {
        this.sealno = sealno;
    }

    /**
     * Applies the same null-to-"" rule to ctnno; setCtnno still stores null as given, so only
     * reads through this getter are shielded.
     */
    public String getCtnno() {
        return ctnno == null ? "" : ctnno;
    }

    public void setCtnno(String ctnno) {
        this.ctnno = ctnno;
    }

    /**
     * Returns null when unset, unlike the four getters that default to "", so callers comparing
     * status must guard for null themselves.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getDateSource() {
        return dateSource;
    }

    public void setDateSource(String dateSource) {
        this.dateSource = dateSource;
    }

    public String getCtnOperatorCode() {
        return ctnOperatorCode;
    }

    public void setCtnOperatorCode(String ctnOperatorCode) {
        this.ctnOperatorCode = ctnOperatorCode;
    }

    public String getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(String checkStatus) {
        this.checkStatus = checkStatus;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getSerialSequence() {
        return serialSequence;
    }

    public void setSerialSequence(String serialSequence) {
        this.serialSequence = serialSequence;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getOrderStartTime() {
        return orderStartTime;
    }

    public void setOrderStartTime(String orderStartTime) {
        this.orderStartTime = orderStartTime;
    }

    public String getOrderEndTime() {
        return orderEndTime;
    }

    public void setOrderEndTime(String orderEndTime) {
        this.orderEndTime = orderEndTime;
    }

    public String getDriverLicense() {
        return driverLicense;
    }

    public void setDriverLicense(String driverLicense) {
        this.driverLicense = driverLicense;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAppraise() {
        return appraise;
    }

    public void setAppraise(String appraise) {
        this.appraise = appraise;
    }

    public String getForwardMark() {
        return forwardMark;
    }

    public void setForwardMark(String forwardMark) {
        this.forwardMark = forwardMark;
    }

    public String getSealnoImg() {
        return sealnoImg;
    }

    public void setSealnoImg(String sealnoImg) {
        this.sealnoImg = sealnoImg;
    }

    public String getCtnnoImg() {
        return ctnnoImg;
    }

    public void setCtnnoImg(String ctnnoImg) {
        this.ctnnoImg = ctnnoImg;
    }

    public String getPlanEndTime() {
        return planEndTime;
    }

    public void setPlanEndTime(String planEndTime) {
        this.planEndTime = planEndTime;
    }

    public String getMasterPlanNumber() {
        return masterPlanNumber;
    }

    public void setMasterPlanNumber(String masterPlanNumber) {
        this.masterPlanNumber = masterPlanNumber;
    }

    public String getActualPositionName() {
        return actualPositionName;
    }

    public void setActualPositionName(String actualPositionName) {
        this.actualPositionName = actualPositionName;
    }

    public String getChangeYardFlag() {
        return changeYardFlag;
    }

    public void setChangeYardFlag(String changeYardFlag) {
        this.changeYardFlag = changeYardFlag;
    }

    public String getCtnSizeType() {
        return ctnSizeType;
    }

    public void setCtnSizeType(String ctnSizeType) {
        this.ctnSizeType = ctnSizeType;
    }

    public String getImageAddress() {
        return imageAddress;
    }

    public void setImageAddress(String imageAddress) {
        this.imageAddress = imageAddress;
    }

    public String getActualPositionBlock() {
        return actualPositionBlock;
    }

    public void setActualPositionBlock(String actualPositionBlock) {
        this.actualPositionBlock = actualPositionBlock;
    }

    public String getChangeYardId() {
        return changeYardId;
    }

    public void setChangeYardId(String changeYardId) {
        this.changeYardId = changeYardId;
    }

    /**
     * yardId and changeYardId are separate fields with separate setters; setting one leaves the
     * other unchanged.
     */
    public String getYardId() {
        return yardId;
    }

    public void setYardId(String yardId) {
        this.yardId = yardId;
    }

    public String getTruckNo() {
        return truckNo;
    }

    public void setTruckNo(String truckNo) {
        this.truckNo = truckNo;
    }
    public String getPayNo() {
        return payNo;
    }
    public void setPayNo(String payNo) {
        this.payNo = payNo;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    /**
     * Returns the amount exactly as the stored text, null when unset, with no formatting or
     * rounding applied.
     */
    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }
}
