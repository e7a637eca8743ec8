/*
 * Holds one record of text fields and two long timestamps, each behind a getter and setter pair,
 * and implements Serializable so instances can be written and read with Java serialization.
 * Setters store exactly what they receive, and any cleanup happens only when a value is read. Nine
 * getters turn null, zero-length text or the literal text "null" into "". A few others turn only
 * null into "", and the rest return the stored value unchanged, possibly null. No method reads one
 * field to compute another, so fields can be set in any order.
 */
package com.melvavio.nbport.model;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * No constructor is declared, so every String field starts as null and both long fields start at 0
 * until a setter runs. Because equals is not overridden, two instances holding the same values
 * still compare unequal.
 */
public class TaskDetailModel implements Serializable {
    /**
     * Each field holds whatever its setter received, including the text "null". The getters from
     * getBln through getSizeType hide that text only on read, so serialized copies still carry it.
     */
    private String createOperatorId;
    private String recordId;
    private String orderId;
    private String factoryNumber;
    private String contacts;
    private String contactsMobile;
    private String type;
    private String typeDESC;
    private String sizeType;
    private String ctnnoWeight;
    private String updateOperatorId;
    private String updateOperatorName;
    private String shopId;

    private String carrShopName;
    private String vessel;
    private String voyage;
    private String bln;
    private String bookingNo;
    private String deadLineTime;
    private String checkNo;
    private String status;
    private String statusDesc;
    private String serialSequence;
    private String remarks;
    private String shopName;
    /**
     * Stays 0 when never set, so a reader cannot tell an unset time from a stored 0.
     */
    private long createTime;
    private long updateTime;
    private String payNo;
    private String orderAmt;

    private String inYardName;
    private String outYardName;
    private String boxingContacts;
    private String boxingContactsMobile;
    private String yardMobile;
    private String unEnAddress;
    private String unEnAddressDel;
    private String createOperatorName;
    private String outYardId;
    private String source;
    private String rsv1;
    private String rsv2;
    private String rsv3;

    private String inyardcontact;
    private String outyardcontact;
    private String inyardmobile;
    private String outyardmobile;
    private String inyardaddress;
    private String outyardaddress;
    private String cttno;

    /**
     * Returns "" for null, for a zero-length string or for the four letters "null", and returns
     * anything else as is. For example, setBln("null") followed by getBln() gives "", while
     * setBln(" ") gives " ", because a single space is not empty to TextUtils.isEmpty.
     */
    public String getBln() {
        // The comparison with "null" is case-sensitive, so "NULL" or "Null" is returned unchanged.
        if (bln == null || TextUtils.isEmpty(bln) || "null".equals(bln)) {
            return "";
        } else {
            return bln;
        }
    }

    /**
     * Callers can put the result straight into text without a null test, since every empty case
     * reads as "".
     */
    public String getCttno() {
        if (cttno == null || TextUtils.isEmpty(cttno) || "null".equals(cttno)) {
            return "";
        } else {
            return cttno;
        }
    }

    /**
     * Apart from the empty cases, the deadline text is returned exactly as stored. No date parsing
     * or format check is done, so a malformed date reaches the caller unchanged.
     */
    public String getDeadLineTime() {
        if (deadLineTime == null || TextUtils.isEmpty(deadLineTime) || "null".equals(deadLineTime)) {
            return "";
        } else {
            return deadLineTime;
        }
    }

    /**
     * inYardName and outYardName are stored independently, and no check is made that they differ.
     */
    public String getInYardName() {
        if (inYardName == null || TextUtils.isEmpty(inYardName) || "null".equals(inYardName)) {
            return "";
        } else {
            return inYardName;
        }
    }

    public String getOutYardName() {
        if (outYardName == null || TextUtils.isEmpty(outYardName) || "null".equals(outYardName)) {
            return "";
        } else {
            return outYardName;
        }
    }

    /**
     * getRsv1, getRsv2 and getRsv3 each apply the null, empty and "null" rule to their own field
     * only.
     */
    public String getRsv1() {
        if (rsv1 == null || TextUtils.isEmpty(rsv1) || "null".equals(rsv1)) {
            return "";
        } else {
            return rsv1;
        }
    }

    public String getRsv2() {
        if (rsv2 == null || TextUtils.isEmpty(rsv2) || "null".equals(rsv2)) {
            return "";
        } else {
            return rsv2;
        }
    }

    public String getRsv3() {
        if (rsv3 == null || TextUtils.isEmpty(rsv3) || "null".equals(rsv3)) {
            return "";
        } else {
            return rsv3;
        }
    }

    /**
     * This is the last getter with the full "null"-text rule. Every getter after it either maps
     * only null to "" or returns the raw field.
     */
    public String getSizeType() {
        if (sizeType == null || TextUtils.isEmpty(sizeType) || "null".equals(sizeType)) {
            return "";
        } else {
            return sizeType;
        }

    }

    /**
     * Returns the raw field, which is null when the value was never set or was set to null.
     */
    public String getBookingNo() {
        return bookingNo;
    }

    /**
     * Maps only null to "". Unlike getBln, the literal text "null" comes back as "null", so
     * setBoxingContacts("null") followed by getBoxingContacts() gives "null".
     */
    public String getBoxingContacts() {
        return boxingContacts == null ? "" : boxingContacts;
    }

    public String getBoxingContactsMobile() {
        return boxingContactsMobile == null ? "" : boxingContactsMobile;
    }

    public String getCarrShopName() {
        return carrShopName;
    }

    public String getCheckNo() {
        return checkNo;
    }

    public String getContacts() {
        return contacts;
    }

    public String getContactsMobile() {
        return contactsMobile;
    }

    public String getCreateOperatorId() {
        return createOperatorId;
    }

    public String getCreateOperatorName() {
        return createOperatorName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getCtnnoWeight() {
        return ctnnoWeight;
    }

    public String getFactoryNumber() {
        return factoryNumber;
    }

    /**
     * Uses the same null-only rule as getBoxingContacts, as do getInyardmobile, getOutyardaddress
     * and getOutyardmobile.
     */
    public String getInyardaddress() {
        return inyardaddress == null ? "" : inyardaddress;
    }

    /**
     * Unlike its neighbours getInyardaddress and getInyardmobile, this returns the raw field and
     * can be null.
     */
    public String getInyardcontact() {
        return inyardcontact;
    }

    public String getInyardmobile() {
        return inyardmobile == null ? "" : inyardmobile;
    }

    /**
     * The amount is kept as text and nothing here parses or validates it, so callers that need a
     * number must convert it and handle bad input themselves.
     */
    public String getOrderAmt() {
        return orderAmt;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOutYardId() {
        return outYardId;
    }

    public String getOutyardaddress() {
        return outyardaddress == null ? "" : outyardaddress;
    }

    /**
     * Returns the raw field and may be null, while getOutyardaddress and getOutyardmobile beside
     * it never return null.
     */
    public String getOutyardcontact() {
        return outyardcontact;
    }

    public String getOutyardmobile() {
        return outyardmobile == null ? "" : outyardmobile;
    }

    public String getPayNo() {
        return payNo;
    }

    public String getRecordId() {
        return recordId;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getSerialSequence() {
        return serialSequence;
    }

    public String getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getSource() {
        return source;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public String getType() {
        return type;
    }

    public String getTypeDESC() {
        return typeDESC;
    }

    public String getUnEnAddress() {
        return unEnAddress;
    }

    public String getUnEnAddressDel() {
        return unEnAddressDel;
    }


    public String getUpdateOperatorId() {
        return updateOperatorId;
    }

    public String getUpdateOperatorName() {
        return updateOperatorName;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getVessel() {
        return vessel;
    }

    public String getVoyage() {
        return voyage;
    }

    public String getYardMobile() {
        return yardMobile;
    }

    /**
     * Stores the argument without cleanup, so null or "null" is accepted and hidden only later by
     * getBln.
     */
    public void setBln(String bln) {
        this.bln = bln;
    }

    public void setBookingNo(String bookingNo) {
        this.bookingNo = bookingNo;
    }

    public void setBoxingContacts(String boxingContacts) {
        this.boxingContacts = boxingContacts;
    }

    public void setBoxingContactsMobile(String boxingContactsMobile) {
        this.boxingContactsMobile = boxingContactsMobile;
    }

    public void setCarrShopName(String carrShopName) {
        this.carrShopName = carrShopName;
    }

    public void setCheckNo(String checkNo) {
        this.checkNo = checkNo;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public void setContactsMobile(String contactsMobile) {
        this.contactsMobile = contactsMobile;
    }

    public void setCreateOperatorId(String createOperatorId) {
        this.createOperatorId = createOperatorId;
    }

    public void setCreateOperatorName(String createOperatorName) {
        this.createOperatorName = createOperatorName;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCtnnoWeight(String ctnnoWeight) {
        this.ctnnoWeight = ctnnoWeight;
    }

    /**
     * cttno and ctnnoWeight are separate fields, and setting one does not change the other.
     */
    public void setCttno(String cttno) {
        this.cttno = cttno;
    }

    public void setDeadLineTime(String deadLineTime) {
        this.deadLineTime = deadLineTime;
    }

    public void setFactoryNumber(String factoryNumber) {
        this.factoryNumber = factoryNumber;
    }

    public void setInYardName(String inYardName) {
        this.inYardName = inYardName;
    }

    public void setInyardaddress(String inyardaddress) {
        this.inyardaddress = inyardaddress;
    }

    public void setInyardcontact(String inyardcontact) {
        this.inyardcontact = inyardcontact;
    }

    public void setInyardmobile(String inyardmobile) {
        this.inyardmobile = inyardmobile;
    }

    public void setOrderAmt(String orderAmt) {
        this.orderAmt = orderAmt;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOutYardId(String outYardId) {
        this.outYardId = outYardId;
    }

    public void setOutYardName(String outYardName) {
        this.outYardName = outYardName;
    }

    public void setOutyardaddress(String outyardaddress) {
        this.outyardaddress = outyardaddress;
    }

    public void setOutyardcontact(String outyardcontact) {
        this.outyardcontact = outyardcontact;
    }

    public void setOutyardmobile(String outyardmobile) {
        this.outyardmobile = outyardmobile;
    }

    public void setPayNo(String payNo) {
        this.payNo = payNo;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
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

    public void setSerialSequence(String serialSequence) {
        this.serialSequence = serialSequence;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setSizeType(String sizeType) {
        this.sizeType = sizeType;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypeDESC(String typeDESC) {
        this.typeDESC = typeDESC;
    }

    public void setUnEnAddress(String unEnAddress) {
        this.unEnAddress = unEnAddress;
    }

    public void setUnEnAddressDel(String unEnAddressDel) {
        this.unEnAddressDel = unEnAddressDel;
    }


    public void setUpdateOperatorId(String updateOperatorId) {
        this.updateOperatorId = updateOperatorId;
    }

    public void setUpdateOperatorName(String updateOperatorName) {
        this.updateOperatorName = updateOperatorName;
    }

    /**
     * Accepts any long value, including negatives, without a range check.
     */
    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setVessel(String vessel) {
        this.vessel = vessel;
    }

    public void setVoyage(String voyage) {
        this.voyage = voyage;
    }

    /**
     * yardMobile, inyardmobile and outyardmobile are stored and read independently.
     */
    public void setYardMobile(String yardMobile) {
        this.yardMobile = yardMobile;
    }
}
