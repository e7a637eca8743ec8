/*
 * Carries one transaction log record as a serializable bean of Long, Short, String and Date
 * fields. Each field has a getter and setter, and the only logic is input trimming. Most String
 * setters trim surrounding whitespace and keep null as null, but status, statusDesc, sumamt and
 * yearMonth are stored exactly as passed. Date fields are held by reference, so the object a
 * caller passes in or gets back is the same one this record holds.
 */
package com.melvavio.nbport.model;

import java.io.Serializable;
import java.util.Date;

/**
 * Every field type here is itself serializable, so default Java serialization can write the whole
 * record.
 */
public class TxnLogModel implements Serializable {
    /**
     * The boxed Long ids stay null until set; nothing in this class assigns them.
     */
    private Long id;

    private String busCode;

    private String inNum;

    private String outNum;

    private String inOrg;

    private String outOrg;

    private String isClear;

    private String reversal;

    private String revocation;

    private Long reversalId;

    private Long revocationId;

    private String susTxn;

    private String logId;

    private String busNum;

    private Long userId;

    /**
     * Date is mutable, and setTxnTime and the other Date setters keep the caller's instance, so
     * changing that instance afterwards changes this record's value.
     */
    private Date txnTime;

    private String orderId;

    private String orderAmt;

    private String txnChannel;

    /**
     * Boxed Short, so it can be null; setBankRetimes stores any value without range checks.
     */
    private Short bankRetimes;

    private String yearMonth;

    private String txnIdType;

    private String txnWay;

    private String status;

    private String txnType;

    private String sumamt;

    private Date createTime;

    private Date updateTime;

    private Date bankRetime;

    private Date bankAccretime;

    private String statusDesc;

    private String rsv1;

    private String rsv2;

    private String rsv3;

    private String rsv4;

    /**
     * Fixed serial version id; changing it makes previously serialized instances fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 4453059197081331713L;

    /**
     * Returns the held Date itself, so calling setTime on the result alters this record.
     */
    public Date getBankAccretime() {
        return bankAccretime;
    }

    public Date getBankRetime() {
        return bankRetime;
    }

    public Short getBankRetimes() {
        return bankRetimes;
    }

    public String getBusCode() {
        return busCode;
    }

    public String getBusNum() {
        return busNum;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public Long getId() {
        return id;
    }

    public String getInNum() {
        return inNum;
    }

    public String getInOrg() {
        return inOrg;
    }

    public String getIsClear() {
        return isClear;
    }

    public String getLogId() {
        return logId;
    }

    public String getOrderAmt() {
        return orderAmt;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOutNum() {
        return outNum;
    }

    public String getOutOrg() {
        return outOrg;
    }

    public String getReversal() {
        return reversal;
    }

    public Long getReversalId() {
        return reversalId;
    }

    public String getRevocation() {
        return revocation;
    }

    public Long getRevocationId() {
        return revocationId;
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

    public String getStatus() {
        return status;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public String getSumamt() {
        return sumamt;
    }

    public String getSusTxn() {
        return susTxn;
    }

    public String getTxnChannel() {
        return txnChannel;
    }

    public String getTxnIdType() {
        return txnIdType;
    }

    public Date getTxnTime() {
        return txnTime;
    }

    public String getTxnType() {
        return txnType;
    }

    public String getTxnWay() {
        return txnWay;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public Long getUserId() {
        return userId;
    }

    public String getYearMonth() {
        return yearMonth;
    }

    public void setBankAccretime(Date bankAccretime) {
        this.bankAccretime = bankAccretime;
    }

    public void setBankRetime(Date bankRetime) {
        this.bankRetime = bankRetime;
    }

    public void setBankRetimes(Short bankRetimes) {
        this.bankRetimes = bankRetimes;
    }

    /**
     * Trims before storing, so " A01 " is stored as "A01"; an all-blank value becomes the empty
     * string, not null.
     */
    public void setBusCode(String busCode) {
        this.busCode = busCode == null ? null : busCode.trim();
    }

    public void setBusNum(String busNum) {
        this.busNum = busNum == null ? null : busNum.trim();
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setInNum(String inNum) {
        this.inNum = inNum == null ? null : inNum.trim();
    }

    public void setInOrg(String inOrg) {
        this.inOrg = inOrg == null ? null : inOrg.trim();
    }

    public void setIsClear(String isClear) {
        this.isClear = isClear == null ? null : isClear.trim();
    }

    /**
     * Null passes through unchanged and only non-null values are trimmed, so the field can still
     * be read back as null.
     */
    public void setLogId(String logId) {
        this.logId = logId == null ? null : logId.trim();
    }

    /**
     * The amount is kept as a trimmed string; no numeric parsing or format check happens here.
     */
    public void setOrderAmt(String orderAmt) {
        this.orderAmt = orderAmt == null ? null : orderAmt.trim();
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId == null ? null : orderId.trim();
    }

    public void setOutNum(String outNum) {
        this.outNum = outNum == null ? null : outNum.trim();
    }

    public void setOutOrg(String outOrg) {
        this.outOrg = outOrg == null ? null : outOrg.trim();
    }

    public void setReversal(String reversal) {
        this.reversal = reversal == null ? null : reversal.trim();
    }

    public void setReversalId(Long reversalId) {
        this.reversalId = reversalId;
    }

    public void setRevocation(String revocation) {
        this.revocation = revocation == null ? null : revocation.trim();
    }

    public void setRevocationId(Long revocationId) {
        this.revocationId = revocationId;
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

    /**
     * Unlike most String setters in this class, this stores the value untrimmed, so " 1" and "1"
     * stay different.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Description text is kept exactly as passed, including spaces.
     */
    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    /**
     * Stored untrimmed, unlike orderAmt, so surrounding spaces in a sum amount are kept.
     */
    public void setSumamt(String sumamt) {
        this.sumamt = sumamt;
    }

    public void setSusTxn(String susTxn) {
        this.susTxn = susTxn == null ? null : susTxn.trim();
    }

    public void setTxnChannel(String txnChannel) {
        this.txnChannel = txnChannel == null ? null : txnChannel.trim();
    }

    public void setTxnIdType(String txnIdType) {
        this.txnIdType = txnIdType == null ? null : txnIdType.trim();
    }

    public void setTxnTime(Date txnTime) {
        this.txnTime = txnTime;
    }

    /**
     * Trimmed, so a value read back never carries leading or trailing whitespace, though it may be
     * empty.
     */
    public void setTxnType(String txnType) {
        this.txnType = txnType == null ? null : txnType.trim();
    }

    public void setTxnWay(String txnWay) {
        this.txnWay = txnWay == null ? null : txnWay.trim();
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    /**
     * Stored as given, with no trimming or format check on the year-month text.
     */
    public void setYearMonth(String yearMonth) {
        this.yearMonth = yearMonth;
    }
}
