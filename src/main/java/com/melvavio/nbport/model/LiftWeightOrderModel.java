/*
 * Holds one order record as a flat, mutable bean. It carries an id pair, status codes for wharf,
 * ocean, collect and the order as a whole (each beside its own Desc string), amounts, party and
 * user identifiers, timestamps, counts, flags, fifteen numbered spare strings and two string
 * lists. Every accessor only reads or assigns one field, so nothing here validates, converts or
 * cross-checks values. Consistency between related fields is left entirely to whoever fills the
 * object. Because it is Serializable, Java serialization walks every field, including whatever
 * objects sit in the two lists.
 */
package com.melvavio.nbport.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class LiftWeightOrderModel implements Serializable {
    /**
     * Primitive long, so it reads 0 until set, and 0 cannot be told apart from a record that was
     * never given an id.
     */
    private long recordId;

    /**
     * Free text with no format or null check; any string, including an empty one, is stored as
     * given.
     */
    private String orderId;

    /**
     * Status code kept apart from wharfStatusDesc; setting one never updates the other, so a
     * caller changing the code must also set the matching description or the two will disagree.
     */
    private String wharfStatus;

    private String wharfStatusDesc;

    private String oceanStatus;

    private String oceanStatusDesc;

    private String collectStatus;

    private String collectStatusDesc;

    /**
     * Overall status, independent of the wharf, ocean and collect statuses above; nothing here
     * derives it from them.
     */
    private String status;

    private String statusDesc;

    private String reserveOrgCode;

    private String reserveOrgCname;

    private String reserveOrgType;

    private String oceanConfirmUserId;

    private String oceanConfirmUserName;

    private String collectUserId;

    private String collectUserName;

    private String voyage;

    /**
     * Amounts are held as text, so any arithmetic needs parsing first, e.g. new
     * BigDecimal("100.00").add(new BigDecimal("20.00")) gives 120.00, while string concatenation
     * of the same values would give "100.0020.00".
     */
    private String orderSumAmt;

    private String payStatus;

    private String payStatusDesc;

    /**
     * Like every amount field here, this String accepts null, empty or non-numeric text unchanged;
     * parsing failures surface only in the code that later converts it.
     */
    private String oceanOrderAmt;

    private String oceanSupplementaryAmt;

    private String oceanPayStatus;

    private String oceanPayStatusDesc;

    private String oceanSettlementCode;

    private String wharfOrderAmt;

    private String wharfSupplementaryAmt;

    /**
     * Flags are plain strings with no allowed set of values enforced, so comparisons should use
     * equals rather than ==.
     */
    private String wharfOrderSettleFlag;

    private String reserveSettlementCode;

    /**
     * java.util.Date is mutable and the setter stores the caller's instance itself, so changing
     * that Date afterwards (e.g. setTime) also changes this model.
     */
    private Date oceanOrderTime;

    private Date collectTime;

    private Date oceanConfirmTime;

    private Date orderCancelTime;

    private Date orderActiveTime;

    private Date wharfCreateTime;

    private String wharfPayType;

    /**
     * Unlike most time fields, this one is a String, so it is never parsed and keeps whatever
     * format the caller supplied.
     */
    private String wharfOrderEndTime;

    private Date orderUpdateTime;

    private Date oceanUpdateTime;

    private Date collectUpdateTime;

    private Date wharfUpdateTime;

    /**
     * Another time kept as text; comparing two such values as strings only matches time order when
     * both use the same fixed-width format.
     */
    private String orderCreateTime;

    /**
     * Counts stored as strings; nothing keeps notBoxSum, alreadyBoxSum and boxSum in step, so any
     * relation between them must be checked by the caller after parsing.
     */
    private String notBoxSum;

    private String alreadyBoxSum;

    private String oceanFlag;

    private String vesselUnCode;

    private String refundFlag;

    private String wasteFlag;

    private String hsNo;

    private String collectSerialNo;

    private String wharfCode;

    private String wharfName;

    /**
     * Stored as plain text with no check that it forms a valid address.
     */
    private String declarationUrl;

    private String wharfShopId;

    private String wharfReserveOrgCname;

    private String wharfSerialNo;

    private String wharfSettlementCode;

    private String orderApplyUserName;

    private String orderApplyUserId;

    private String oceanUserId;

    private String oceanUserName;

    private String oceanReserveOrgCode;

    private String oceanReserveOrgCname;

    private String oceanSerialNo;

    /**
     * Numbered spare strings rsv1 to rsv15 carry no logic of their own; their meaning comes only
     * from the code that reads and writes them.
     */
    private String rsv1;

    private String rsv2;

    private String rsv3;

    private String rsv4;

    private String rsv5;

    private String rsv6;

    private String rsv7;

    private String rsv8;

    private String rsv9;

    private String rsv10;

    private String rsv11;

    private String rsv12;

    private String rsv13;

    private String rsv14;

    private String rsv15;

    /**
     * Text count, separate from notBoxSum and alreadyBoxSum above.
     */
    private String boxSum;

    /**
     * Null until set; when set, it holds the caller's list object itself, so items added to or
     * removed from that list later also appear here, and during serialization every element is
     * written with the model.
     */
    private List<String> ctnNoList;

    /**
     * Same reference semantics as ctnNoList; the two lists have no enforced link in length or
     * order.
     */
    private List<String> blNoList;

    /**
     * Returns 0 when setRecordId was never called.
     */
    public long getRecordId() {
        return this.recordId;
    }

    public void setRecordId(long recordId) {
        this.recordId = recordId;
    }

    /**
     * Returns null when no order id was set.
     */
    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getWharfStatus() {
        return wharfStatus;
    }

    /**
     * Accepts any code, including null; wharfStatusDesc keeps its old value.
     */
    public void setWharfStatus(String wharfStatus) {
        this.wharfStatus = wharfStatus;
    }

    public String getWharfStatusDesc() {
        return wharfStatusDesc;
    }

    public void setWharfStatusDesc(String wharfStatusDesc) {
        this.wharfStatusDesc = wharfStatusDesc;
    }

    public String getOceanStatus() {
        return oceanStatus;
    }

    public void setOceanStatus(String oceanStatus) {
        this.oceanStatus = oceanStatus;
    }

    public String getOceanStatusDesc() {
        return oceanStatusDesc;
    }

    public void setOceanStatusDesc(String oceanStatusDesc) {
        this.oceanStatusDesc = oceanStatusDesc;
    }

    public String getCollectStatus() {
        return collectStatus;
    }

    public void setCollectStatus(String collectStatus) {
        this.collectStatus = collectStatus;
    }

    public String getCollectStatusDesc() {
        return collectStatusDesc;
    }

    public void setCollectStatusDesc(String collectStatusDesc) {
        this.collectStatusDesc = collectStatusDesc;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public String getReserveOrgCode() {
        return reserveOrgCode;
    }

    public void setReserveOrgCode(String reserveOrgCode) {
        this.reserveOrgCode = reserveOrgCode;
    }

    public String getReserveOrgCname() {
        return reserveOrgCname;
    }

    public void setReserveOrgCname(String reserveOrgCname) {
        this.reserveOrgCname = reserveOrgCname;
    }

    public String getReserveOrgType() {
        return reserveOrgType;
    }

    public void setReserveOrgType(String reserveOrgType) {
        this.reserveOrgType = reserveOrgType;
    }

    public String getOceanConfirmUserId() {
        return oceanConfirmUserId;
    }

    public void setOceanConfirmUserId(String oceanConfirmUserId) {
        this.oceanConfirmUserId = oceanConfirmUserId;
    }

    public String getOceanConfirmUserName() {
        return oceanConfirmUserName;
    }

    public void setOceanConfirmUserName(String oceanConfirmUserName) {
        this.oceanConfirmUserName = oceanConfirmUserName;
    }

    public String getCollectUserId() {
        return collectUserId;
    }

    public void setCollectUserId(String collectUserId) {
        this.collectUserId = collectUserId;
    }

    public String getCollectUserName() {
        return collectUserName;
    }

    public void setCollectUserName(String collectUserName) {
        this.collectUserName = collectUserName;
    }

    public String getVoyage() {
        return voyage;
    }

    public void setVoyage(String voyage) {
        this.voyage = voyage;
    }

    public String getOrderSumAmt() {
        return orderSumAmt;
    }

    /**
     * Stores the text without parsing, so "abc" or "" is accepted and only fails later in code
     * that converts it.
     */
    public void setOrderSumAmt(String orderSumAmt) {
        this.orderSumAmt = orderSumAmt;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public String getPayStatusDesc() {
        return payStatusDesc;
    }

    public void setPayStatusDesc(String payStatusDesc) {
        this.payStatusDesc = payStatusDesc;
    }

    public String getOceanOrderAmt() {
        return oceanOrderAmt;
    }

    public void setOceanOrderAmt(String oceanOrderAmt) {
        this.oceanOrderAmt = oceanOrderAmt;
    }

    public String getOceanSupplementaryAmt() {
        return oceanSupplementaryAmt;
    }

    public void setOceanSupplementaryAmt(String oceanSupplementaryAmt) {
        this.oceanSupplementaryAmt = oceanSupplementaryAmt;
    }

    public String getOceanPayStatus() {
        return oceanPayStatus;
    }

    public void setOceanPayStatus(String oceanPayStatus) {
        this.oceanPayStatus = oceanPayStatus;
    }

    public String getOceanPayStatusDesc() {
        return oceanPayStatusDesc;
    }

    public void setOceanPayStatusDesc(String oceanPayStatusDesc) {
        this.oceanPayStatusDesc = oceanPayStatusDesc;
    }

    public String getOceanSettlementCode() {
        return oceanSettlementCode;
    }

    public void setOceanSettlementCode(String oceanSettlementCode) {
        this.oceanSettlementCode = oceanSettlementCode;
    }

    public String getWharfOrderAmt() {
        return wharfOrderAmt;
    }

    public void setWharfOrderAmt(String wharfOrderAmt) {
        this.wharfOrderAmt = wharfOrderAmt;
    }

    public String getWharfSupplementaryAmt() {
        return wharfSupplementaryAmt;
    }

    public void setWharfSupplementaryAmt(String wharfSupplementaryAmt) {
        this.wharfSupplementaryAmt = wharfSupplementaryAmt;
    }

    /**
     * Returns the raw flag text, or null if unset.
     */
    public String getWharfOrderSettleFlag() {
        return wharfOrderSettleFlag;
    }

    public void setWharfOrderSettleFlag(String wharfOrderSettleFlag) {
        this.wharfOrderSettleFlag = wharfOrderSettleFlag;
    }

    public String getReserveSettlementCode() {
        return reserveSettlementCode;
    }

    public void setReserveSettlementCode(String reserveSettlementCode) {
        this.reserveSettlementCode = reserveSettlementCode;
    }

    /**
     * Returns the stored Date instance, not a copy; mutating the result alters this order's time.
     */
    public Date getOceanOrderTime() {
        return oceanOrderTime;
    }

    /**
     * Keeps the given reference, so passing a Date the caller reuses ties both to the same object.
     */
    public void setOceanOrderTime(Date oceanOrderTime) {
        this.oceanOrderTime = oceanOrderTime;
    }

    public Date getCollectTime() {
        return collectTime;
    }

    public void setCollectTime(Date collectTime) {
        this.collectTime = collectTime;
    }

    public Date getOceanConfirmTime() {
        return oceanConfirmTime;
    }

    public void setOceanConfirmTime(Date oceanConfirmTime) {
        this.oceanConfirmTime = oceanConfirmTime;
    }

    public Date getOrderCancelTime() {
        return orderCancelTime;
    }

    public void setOrderCancelTime(Date orderCancelTime) {
        this.orderCancelTime = orderCancelTime;
    }

    public Date getOrderActiveTime() {
        return orderActiveTime;
    }

    public void setOrderActiveTime(Date orderActiveTime) {
        this.orderActiveTime = orderActiveTime;
    }

    public Date getWharfCreateTime() {
        return wharfCreateTime;
    }

    public void setWharfCreateTime(Date wharfCreateTime) {
        this.wharfCreateTime = wharfCreateTime;
    }

    public String getWharfPayType() {
        return wharfPayType;
    }

    public void setWharfPayType(String wharfPayType) {
        this.wharfPayType = wharfPayType;
    }

    /**
     * Returns the text exactly as set, with no conversion to a date.
     */
    public String getWharfOrderEndTime() {
        return wharfOrderEndTime;
    }

    public void setWharfOrderEndTime(String wharfOrderEndTime) {
        this.wharfOrderEndTime = wharfOrderEndTime;
    }

    public Date getOrderUpdateTime() {
        return orderUpdateTime;
    }

    public void setOrderUpdateTime(Date orderUpdateTime) {
        this.orderUpdateTime = orderUpdateTime;
    }

    public Date getOceanUpdateTime() {
        return oceanUpdateTime;
    }

    public void setOceanUpdateTime(Date oceanUpdateTime) {
        this.oceanUpdateTime = oceanUpdateTime;
    }

    public Date getCollectUpdateTime() {
        return collectUpdateTime;
    }

    public void setCollectUpdateTime(Date collectUpdateTime) {
        this.collectUpdateTime = collectUpdateTime;
    }

    public Date getWharfUpdateTime() {
        return wharfUpdateTime;
    }

    public void setWharfUpdateTime(Date wharfUpdateTime) {
        this.wharfUpdateTime = wharfUpdateTime;
    }

    public String getOrderCreateTime() {
        return orderCreateTime;
    }

    /**
     * Stores the text without checking its format.
     */
    public void setOrderCreateTime(String orderCreateTime) {
        this.orderCreateTime = orderCreateTime;
    }

    public String getNotBoxSum() {
        return notBoxSum;
    }

    public void setNotBoxSum(String notBoxSum) {
        this.notBoxSum = notBoxSum;
    }

    /**
     * Returns a count as text; callers needing a number must parse it and handle null.
     */
    public String getAlreadyBoxSum() {
        return alreadyBoxSum;
    }

    public void setAlreadyBoxSum(String alreadyBoxSum) {
        this.alreadyBoxSum = alreadyBoxSum;
    }

    public String getOceanFlag() {
        return oceanFlag;
    }

    public void setOceanFlag(String oceanFlag) {
        this.oceanFlag = oceanFlag;
    }

    public String getVesselUnCode() {
        return vesselUnCode;
    }

    public void setVesselUnCode(String vesselUnCode) {
        this.vesselUnCode = vesselUnCode;
    }

    /**
     * Returns the flag string as set; there is no boolean form.
     */
    public String getRefundFlag() {
        return refundFlag;
    }

    public void setRefundFlag(String refundFlag) {
        this.refundFlag = refundFlag;
    }

    public String getWasteFlag() {
        return wasteFlag;
    }

    public void setWasteFlag(String wasteFlag) {
        this.wasteFlag = wasteFlag;
    }

    public String getHsNo() {
        return hsNo;
    }

    public void setHsNo(String hsNo) {
        this.hsNo = hsNo;
    }

    public String getCollectSerialNo() {
        return collectSerialNo;
    }

    public void setCollectSerialNo(String collectSerialNo) {
        this.collectSerialNo = collectSerialNo;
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
     * Returns the stored text unchanged; no URL parsing is done.
     */
    public String getDeclarationUrl() {
        return declarationUrl;
    }

    public void setDeclarationUrl(String declarationUrl) {
        this.declarationUrl = declarationUrl;
    }

    public String getWharfShopId() {
        return wharfShopId;
    }

    public void setWharfShopId(String wharfShopId) {
        this.wharfShopId = wharfShopId;
    }

    public String getWharfReserveOrgCname() {
        return wharfReserveOrgCname;
    }

    public void setWharfReserveOrgCname(String wharfReserveOrgCname) {
        this.wharfReserveOrgCname = wharfReserveOrgCname;
    }

    public String getWharfSerialNo() {
        return wharfSerialNo;
    }

    public void setWharfSerialNo(String wharfSerialNo) {
        this.wharfSerialNo = wharfSerialNo;
    }

    public String getWharfSettlementCode() {
        return wharfSettlementCode;
    }

    public void setWharfSettlementCode(String wharfSettlementCode) {
        this.wharfSettlementCode = wharfSettlementCode;
    }

    public String getOrderApplyUserName() {
        return orderApplyUserName;
    }

    public void setOrderApplyUserName(String orderApplyUserName) {
        this.orderApplyUserName = orderApplyUserName;
    }

    public String getOrderApplyUserId() {
        return orderApplyUserId;
    }

    public void setOrderApplyUserId(String orderApplyUserId) {
        this.orderApplyUserId = orderApplyUserId;
    }

    public String getOceanUserId() {
        return oceanUserId;
    }

    public void setOceanUserId(String oceanUserId) {
        this.oceanUserId = oceanUserId;
    }

    public String getOceanUserName() {
        return oceanUserName;
    }

    public void setOceanUserName(String oceanUserName) {
        this.oceanUserName = oceanUserName;
    }

    /**
     * Returns null until rsv1 is set; the same holds for each numbered spare getter.
     */
    public String getRsv1() {
        return rsv1;
    }

    public void setRsv1(String rsv1) {
        this.rsv1 = rsv1;
    }

    public String getRsv2() {
        return rsv2;
    }

    public void setRsv2(String rsv2) {
        this.rsv2 = rsv2;
    }

    public String getRsv3() {
        return rsv3;
    }

    public void setRsv3(String rsv3) {
        this.rsv3 = rsv3;
    }

    public String getRsv4() {
        return rsv4;
    }

    public void setRsv4(String rsv4) {
        this.rsv4 = rsv4;
    }

    public String getRsv5() {
        return rsv5;
    }

    public void setRsv5(String rsv5) {
        this.rsv5 = rsv5;
    }

    public String getRsv6() {
        return rsv6;
    }

    public void setRsv6(String rsv6) {
        this.rsv6 = rsv6;
    }

    public String getRsv7() {
        return rsv7;
    }

    public void setRsv7(String rsv7) {
        this.rsv7 = rsv7;
    }

    public String getRsv8() {
        return rsv8;
    }

    public void setRsv8(String rsv8) {
        this.rsv8 = rsv8;
    }

    public String getRsv9() {
        return rsv9;
    }

    public void setRsv9(String rsv9) {
        this.rsv9 = rsv9;
    }

    public String getRsv10() {
        return rsv10;
    }

    public void setRsv10(String rsv10) {
        this.rsv10 = rsv10;
    }

    public String getRsv11() {
        return rsv11;
    }

    public void setRsv11(String rsv11) {
        this.rsv11 = rsv11;
    }

    public String getRsv12() {
        return rsv12;
    }

    public void setRsv12(String rsv12) {
        this.rsv12 = rsv12;
    }

    public String getRsv13() {
        return rsv13;
    }

    public void setRsv13(String rsv13) {
        this.rsv13 = rsv13;
    }

    public String getRsv14() {
        return rsv14;
    }

    public void setRsv14(String rsv14) {
        this.rsv14 = rsv14;
    }

    public String getRsv15() {
        return rsv15;
    }

    public void setRsv15(String rsv15) {
        this.rsv15 = rsv15;
    }

    /**
     * Returns the raw text, or null if unset.
     */
    public String getBoxSum() {
        return boxSum;
    }

    public void setBoxSum(String boxSum) {
        this.boxSum = boxSum;
    }

    /**
     * May return null when no list was set, so callers iterating it must check first; otherwise it
     * returns the same list object held here.
     */
    public List<String> getCtnNoList() {
        return ctnNoList;
    }

    /**
     * Stores the reference as is; passing null clears the list.
     */
    public void setCtnNoList(List<String> ctnNoList) {
        this.ctnNoList = ctnNoList;
    }

    /**
     * Same behaviour as getCtnNoList: null when unset, otherwise the held list itself.
     */
    public List<String> getBlNoList() {
        return blNoList;
    }

    /**
     * Keeps the given list object as is; passing null clears it.
     */
    public void setBlNoList(List<String> blNoList) {
        this.blNoList = blNoList;
    }

    public String getOceanReserveOrgCode() {
        return oceanReserveOrgCode;
    }

    public void setOceanReserveOrgCode(String oceanReserveOrgCode) {
        this.oceanReserveOrgCode = oceanReserveOrgCode;
    }

    public String getOceanReserveOrgCname() {
        return oceanReserveOrgCname;
    }

    public void setOceanReserveOrgCname(String oceanReserveOrgCname) {
        this.oceanReserveOrgCname = oceanReserveOrgCname;
    }

    /**
     * Returns null until setOceanSerialNo is called.
     */
    public String getOceanSerialNo() {
        return oceanSerialNo;
    }

    public void setOceanSerialNo(String oceanSerialNo) {
        this.oceanSerialNo = oceanSerialNo;
    }
}
