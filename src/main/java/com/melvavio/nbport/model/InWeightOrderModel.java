/*
 * Carries one order record as a serializable value object: identifiers, payment and refund data,
 * container details, gate times and reserve fields. Some getters normalize missing text so screens
 * can show it directly. amount, busiNo, companyCname, payChannel, refundNo and rsv5 map null,
 * empty or the literal text "null" to an empty string. rsv2 to rsv4 replace only null, and they
 * store the replacement back into the field. All other getters return the raw field: text can be
 * null, and longs and ints are 0 when never set.
 */
package com.melvavio.nbport.model;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 进重预约订单表 vo
 */
public class InWeightOrderModel implements Serializable {
    private String orderId; //订单ID
    private String recordId; //预录记录ID
    private String amount; //支付金额
    private String payNo; // 支付流水号
    private String payStatus; // 支付状态
    private String orderUser; // 进重人
    private String orderWharf; // 作业码头
    private String orderCtnWeight; // 毛重
    private String orderCtnSize; // 箱尺寸类型
    private String orderCtnNo; // 箱号
    private String orderVoyage; // 航次
    private String orderStatus; // 订单状态
    private String payChannel; // 支付渠道
    private String refundNo; // 退款流水号
    private String orderUserId; // 用户ID
    /**
     * Held as long, so a time that was never set reads as 0 rather than null.
     */
    private long orderCreateTime; // 订单创建时间
    private long orderUpdateTime; // 订单更新时间

    private String companyCname;  //公司名称
    private String invoiceStatus; //开票标记
    private String orderUnCode;  //统一信用代码
    private String busiNo; // 业务流水号
    private String bkSerialSequence; //发电子订舱流水号
    private long inDoorTime; // 进门时间
    private long outDoorTime;  //出门时间
    private String vehicleNo;   //车牌号
    private String orderJobNumber;//吊机工号
    private String orderSuitcaseDate;//调箱日期
    private String orderSuitcaseStartTime;//调箱开始时间
    private String orderSuitcaseEndTime;//调箱结束时间
    /**
     * A primitive int, so an absent value cannot be told apart from 0.
     */
    private int remainTime;    // 溢出匹配时间
    private String msgDESC;  // 返回失败信息
    private String jzFlag;  // 进重计费标志
    /**
     * Each reserve field has its own getter rule below: rsv1 is returned unchanged, rsv2 to rsv4
     * replace null, and rsv5 fully normalizes.
     */
    private String rsv1;
    private String rsv2;
    private String rsv3;
    private String rsv4;
    private String rsv5;

    /**
     * Returns "" for null, "" or the text "null". After setAmount("null") this returns "", and
     * after setAmount("35.00") it returns "35.00".
     */
    public String getAmount() {
        if (TextUtils.isEmpty(amount) || "null".equals(amount))
            return "";
        return amount;
    }

    /**
     * Same rule as getAmount, so a blank business number and one stored as "null" display the
     * same.
     */
    public String getBusiNo() {
        if (TextUtils.isEmpty(busiNo) || "null".equals(busiNo))
            return "";
        return busiNo;
    }

    public String getCompanyCname() {
        if (TextUtils.isEmpty(companyCname) || "null".equals(companyCname))
            return "";
        return companyCname;
    }

    public String getPayChannel() {
        if (TextUtils.isEmpty(payChannel) || "null".equals(payChannel))
            return "";
        return payChannel;
    }

    /**
     * Same rule; callers can test isEmpty() on the result without a null check.
     */
    public String getRefundNo() {
        if (TextUtils.isEmpty(refundNo) || "null".equals(refundNo))
            return "";
        return refundNo;

    }

    /**
     * Only null is replaced, and the "" is written back, so reading changes the object. After
     * setRsv2(null), this call stores "" in the field. A stored "null" text is returned unchanged,
     * unlike getRsv5.
     */
    public String getRsv2() {
        if (rsv2 == null){
            rsv2 = "";
        }
        return rsv2;
    }

    /**
     * Same write-back behaviour as getRsv2.
     */
    public String getRsv3() {
        if (rsv3 == null){
            rsv3 = "";
        }
        return rsv3;
    }

    public String getRsv4() {
        if (rsv4 == null){
            rsv4 = "";
        }
        return rsv4;
    }

    /**
     * Normalizes like getAmount but leaves the field alone. After setRsv5("null"), this returns ""
     * while the field still holds "null".
     */
    public String getRsv5() {
        if (TextUtils.isEmpty(rsv5) || "null".equals(rsv5))
            return "";
        return rsv5;
    }

    /**
     * From here on, getters return the field unchanged, so text values may be null.
     */
    public String getBkSerialSequence() {
        return bkSerialSequence;
    }

    public long getInDoorTime() {
        return inDoorTime;
    }

    public String getInvoiceStatus() {
        return invoiceStatus;
    }

    public String getJzFlag() {
        return jzFlag;
    }

    public String getMsgDESC() {
        return msgDESC;
    }

    public long getOrderCreateTime() {
        return orderCreateTime;
    }

    public String getOrderCtnNo() {
        return orderCtnNo;
    }

    public String getOrderCtnSize() {
        return orderCtnSize;
    }

    public String getOrderCtnWeight() {
        return orderCtnWeight;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderJobNumber() {
        return orderJobNumber;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getOrderSuitcaseDate() {
        return orderSuitcaseDate;
    }

    public String getOrderSuitcaseEndTime() {
        return orderSuitcaseEndTime;
    }

    public String getOrderSuitcaseStartTime() {
        return orderSuitcaseStartTime;
    }

    public String getOrderUnCode() {
        return orderUnCode;
    }

    public long getOrderUpdateTime() {
        return orderUpdateTime;
    }

    public String getOrderUser() {
        return orderUser;
    }

    public String getOrderUserId() {
        return orderUserId;
    }

    public String getOrderVoyage() {
        return orderVoyage;
    }

    public String getOrderWharf() {
        return orderWharf;
    }

    public long getOutDoorTime() {
        return outDoorTime;
    }

    public String getPayNo() {
        return payNo;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public String getRecordId() {
        return recordId;
    }

    public int getRemainTime() {
        return remainTime;
    }

    /**
     * No normalization, unlike the other reserve getters, so this may return null.
     */
    public String getRsv1() {
        return rsv1;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    /**
     * Setters store values as given; normalization happens only when the matching getter reads
     * them.
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBkSerialSequence(String bkSerialSequence) {
        this.bkSerialSequence = bkSerialSequence;
    }

    public void setBusiNo(String busiNo) {
        this.busiNo = busiNo;
    }

    public void setCompanyCname(String companyCname) {
        this.companyCname = companyCname;
    }

    public void setInDoorTime(long inDoorTime) {
        this.inDoorTime = inDoorTime;
    }

    public void setInvoiceStatus(String invoiceStatus) {
        this.invoiceStatus = invoiceStatus;
    }

    public void setJzFlag(String jzFlag) {
        this.jzFlag = jzFlag;
    }

    public void setMsgDESC(String msgDESC) {
        this.msgDESC = msgDESC;
    }

    public void setOrderCreateTime(long orderCreateTime) {
        this.orderCreateTime = orderCreateTime;
    }

    public void setOrderCtnNo(String orderCtnNo) {
        this.orderCtnNo = orderCtnNo;
    }

    public void setOrderCtnSize(String orderCtnSize) {
        this.orderCtnSize = orderCtnSize;
    }

    public void setOrderCtnWeight(String orderCtnWeight) {
        this.orderCtnWeight = orderCtnWeight;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderJobNumber(String orderJobNumber) {
        this.orderJobNumber = orderJobNumber;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderSuitcaseDate(String orderSuitcaseDate) {
        this.orderSuitcaseDate = orderSuitcaseDate;
    }

    public void setOrderSuitcaseEndTime(String orderSuitcaseEndTime) {
        this.orderSuitcaseEndTime = orderSuitcaseEndTime;
    }

    public void setOrderSuitcaseStartTime(String orderSuitcaseStartTime) {
        this.orderSuitcaseStartTime = orderSuitcaseStartTime;
    }

    public void setOrderUnCode(String orderUnCode) {
        this.orderUnCode = orderUnCode;
    }

    public void setOrderUpdateTime(long orderUpdateTime) {
        this.orderUpdateTime = orderUpdateTime;
    }

    public void setOrderUser(String orderUser) {
        this.orderUser = orderUser;
    }

    public void setOrderUserId(String orderUserId) {
        this.orderUserId = orderUserId;
    }

    public void setOrderVoyage(String orderVoyage) {
        this.orderVoyage = orderVoyage;
    }

    public void setOrderWharf(String orderWharf) {
        this.orderWharf = orderWharf;
    }

    public void setOutDoorTime(long outDoorTime) {
        this.outDoorTime = outDoorTime;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    public void setPayNo(String payNo) {
        this.payNo = payNo;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setRefundNo(String refundNo) {
        this.refundNo = refundNo;
    }

    public void setRemainTime(int remainTime) {
        this.remainTime = remainTime;
    }

    public void setRsv1(String rsv1) {
        this.rsv1 = rsv1;
    }

    /**
     * Null is accepted here; the next getRsv2 call replaces it with "".
     */
    public void setRsv2(String rsv2) {
        this.rsv2 = rsv2;
    }

    public void setRsv3(String rsv3) {
        this.rsv3 = rsv3;
    }

    public void setRsv4(String rsv4) {
        this.rsv4 = rsv4;
    }

    public void setRsv5(String rsv5) {
        this.rsv5 = rsv5;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }
}
