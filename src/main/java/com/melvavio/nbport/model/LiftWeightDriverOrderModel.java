/*
 * Carries the data of one container order as a plain serializable bean: bill, container, vessel
 * and voyage, wharf, truck, payment, contact and handling details, plus seventeen spare text
 * slots. Values go in only through the setters and come out only through the getters; nothing is
 * shared between instances and no call order is needed. Almost every value is held as text, so
 * parsing, formatting and checks are left to whoever fills or reads the object. Only the rsv7 and
 * rsv8 getters change what they return, giving an empty string for an unset value.
 */
package com.melvavio.nbport.model;

import java.io.Serializable;
import java.util.Date;

/**
 * Implements Serializable so a whole order can be written out and read back with its field values,
 * including the Date fields and the boxed recordId.
 */
public class LiftWeightDriverOrderModel implements Serializable {
	private String blNo;//提单号
    /**
     * Kept as a String rather than a number, so a value such as "12.50" is stored exactly as given
     * and nothing here rejects non-numeric text; any arithmetic needs the caller to parse it
     * first.
     */
    private String amount;//金额
    private String businessType;//业务类型
    private String cpcodeNo;//计费码
    private String ctnno;//箱号
    private String ctnOperatorCode;//运营商
    /**
     * Like the other time fields in this class, an end time is free text with no format enforced
     * here, so comparing or sorting these values depends on the format the writer chose.
     */
    private String orderEndTime;
    private String orderId;//订单编号
    private String orderTime;//箱子操作时间
    /**
     * The start and end of a time range are held as two separate strings, and nothing checks that
     * the start comes before the end or that both are set.
     */
    private String orderTimePartStart;
    private String orderTimePartEnd;
    private String payno;//交易号
    /**
     * A boxed Long, so it stays null until set, which lets callers tell a record with no ID from
     * one whose ID is zero.
     */
    private Long recordId;//ID
    private String remarks;//下发备注
    private String serialNo;
    private String truckNo;//车牌号
    private String vesselName;//船名
    private String voyage;//航次
    private String weightPackRecordId;//打包ID
    private String wharf;//码头
    private String wharfCode;//码头code
    private String sizetype;
    private String wharfFlag;//是否有有效码头
    private String suitcaseNo;//装卸工编号
    /**
     * A primitive int, so an order whose remaining time was never set reads as 0 rather than null,
     * and negative values are accepted unchanged.
     */
    private int remainTime;//剩余时间（剩余几分钟）
    private String orderDriverUserId;//所属装卸司机
    private String msgDesc;//提示信息
    private String contactsuser;
    private String contactsMobile;
    
    private String tradeNw;
    private String status;//流程状态
    private String addressDesc;//装卸单位
    private String addressDetail;//装卸详细地址
    private String ctnSize;//装卸箱型尺寸
    private String damageInfo;//装卸残损信息
    /**
     * Both Date fields are stored and returned as the same object the caller passed in, so
     * changing that Date afterwards also changes this order's value.
     */
    private Date createTime;
    private String inBoxCompanyName;//装箱单位
    
    private Date updateTime;
    /**
     * The seventeen rsvN slots are generic strings with no meaning given by this class; their
     * getters return the raw value, which may be null, except rsv7 and rsv8.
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
    private String rsv16;
    private String rsv17;


	public String getAddressDesc() {
		return addressDesc;
	}
	public String getAddressDetail() {
		return addressDetail;
	}
	public String getAmount() {
		return amount;
	}
	public String getBlNo() {
		return blNo;
	}
	public String getBusinessType() {
		return businessType;
	}
	public String getContactsMobile() {
		return contactsMobile;
	}
	public String getContactsuser() {
		return contactsuser;
	}
	public String getCpcodeNo() {
		return cpcodeNo;
	}
	public Date getCreateTime() {
		return createTime;
	}
	public String getCtnOperatorCode() {
		return ctnOperatorCode;
	}
	public String getCtnSize() {
		return ctnSize;
	}
	public String getCtnno() {
		return ctnno;
	}
	public String getDamageInfo() {
		return damageInfo;
	}
	public String getInBoxCompanyName() {
		return inBoxCompanyName;
	}
	public String getMsgDesc() {
		return msgDesc;
	}
	public String getOrderDriverUserId() {
		return orderDriverUserId;
	}
	public String getOrderEndTime() {
		return orderEndTime;
	}
	public String getOrderId() {
		return orderId;
	}
	public String getOrderTime() {
		return orderTime;
	}
	public String getOrderTimePartEnd() {
		return orderTimePartEnd;
	}
	public String getOrderTimePartStart() {
		return orderTimePartStart;
	}
	public String getPayno() {
		return payno;
	}
	public Long getRecordId() {
		return recordId;
	}
	/**
	 * Returns 0 for a fresh instance, because an int field defaults to zero.
	 */
	public int getRemainTime() {
		return remainTime;
	}
	public String getRemarks() {
		return remarks;
	}
	public String getRsv1() {
		return rsv1;
	}
	public String getRsv10() {
		return rsv10;
	}
	public String getRsv11() {
		return rsv11;
	}
	public String getRsv12() {
		return rsv12;
	}
	public String getRsv13() {
		return rsv13;
	}
	public String getRsv14() {
		return rsv14;
	}
	public String getRsv15() {
		return rsv15;
	}
	public String getRsv16() {
		return rsv16;
	}
	public String getRsv17() {
		return rsv17;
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
	public String getRsv5() {
		return rsv5;
	}
	public String getRsv6() {
		return rsv6;
	}
	public String getRsv7() {
		// An unset rsv7 is reported as "", so callers can concatenate or compare it without a null
		// check; the field itself still holds null until setRsv7 is called.
		if(rsv7 == null) {
			return "";
		}
		return rsv7;
	}
	public String getRsv8() {
		
		// Same null-to-empty rule as rsv7: after setRsv8(null) this getter returns "" rather than
		// null.
		if(rsv8 == null) {
			return "";
		}
		return rsv8;
	}
	public String getRsv9() {
		return rsv9;
	}
	public String getSerialNo() {
		return serialNo;
	}
	public String getSizetype() {
		return sizetype;
	}
	public String getStatus() {
		return status;
	}
	public String getSuitcaseNo() {
		return suitcaseNo;
	}
	public String getTradeNw() {
		return tradeNw;
	}
	public String getTruckNo() {
		return truckNo;
	}
	public Date getUpdateTime() {
		return updateTime;
	}
	public String getVesselName() {
		return vesselName;
	}
	public String getVoyage() {
		return voyage;
	}
	public String getWeightPackRecordId() {
		return weightPackRecordId;
	}
	public String getWharf() {
		return wharf;
	}
	public String getWharfCode() {
		return wharfCode;
	}
	public String getWharfFlag() {
		return wharfFlag;
	}
	public void setAddressDesc(String addressDesc) {
		this.addressDesc = addressDesc;
	}
	public void setAddressDetail(String addressDetail) {
		this.addressDetail = addressDetail;
	}
	/**
	 * Stores the text as given, with no trimming or numeric check.
	 */
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public void setBlNo(String blNo) {
		this.blNo = blNo;
	}
	public void setBusinessType(String businessType) {
		this.businessType = businessType;
	}
	public void setContactsMobile(String contactsMobile) {
		this.contactsMobile = contactsMobile;
	}
	public void setContactsuser(String contactsuser) {
		this.contactsuser = contactsuser;
	}
	public void setCpcodeNo(String cpcodeNo) {
		this.cpcodeNo = cpcodeNo;
	}
	/**
	 * Keeps the caller's Date reference itself; passing null clears the value.
	 */
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
	public void setCtnOperatorCode(String ctnOperatorCode) {
		this.ctnOperatorCode = ctnOperatorCode;
	}
	public void setCtnSize(String ctnSize) {
		this.ctnSize = ctnSize;
	}
	public void setCtnno(String ctnno) {
		this.ctnno = ctnno;
	}
	public void setDamageInfo(String damageInfo) {
		this.damageInfo = damageInfo;
	}
	public void setInBoxCompanyName(String inBoxCompanyName) {
		this.inBoxCompanyName = inBoxCompanyName;
	}
	public void setMsgDesc(String msgDesc) {
		this.msgDesc = msgDesc;
	}
	public void setOrderDriverUserId(String orderDriverUserId) {
		this.orderDriverUserId = orderDriverUserId;
	}
	public void setOrderEndTime(String orderEndTime) {
		this.orderEndTime = orderEndTime;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}
	public void setOrderTimePartEnd(String orderTimePartEnd) {
		this.orderTimePartEnd = orderTimePartEnd;
	}
	public void setOrderTimePartStart(String orderTimePartStart) {
		this.orderTimePartStart = orderTimePartStart;
	}
	public void setPayno(String payno) {
		this.payno = payno;
	}
	/**
	 * Accepts null, which puts the record back into the "no ID" state that getRecordId then
	 * returns.
	 */
	public void setRecordId(Long recordId) {
		this.recordId = recordId;
	}
	/**
	 * Takes any int, including zero or negative numbers, since no range is enforced here.
	 */
	public void setRemainTime(int remainTime) {
		this.remainTime = remainTime;
	}
	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
	public void setRsv1(String rsv1) {
		this.rsv1 = rsv1;
	}
	public void setRsv10(String rsv10) {
		this.rsv10 = rsv10;
	}
	public void setRsv11(String rsv11) {
		this.rsv11 = rsv11;
	}
	public void setRsv12(String rsv12) {
		this.rsv12 = rsv12;
	}
	public void setRsv13(String rsv13) {
		this.rsv13 = rsv13;
	}
	public void setRsv14(String rsv14) {
		this.rsv14 = rsv14;
	}
	public void setRsv15(String rsv15) {
		this.rsv15 = rsv15;
	}
	public void setRsv16(String rsv16) {
		this.rsv16 = rsv16;
	}
	public void setRsv17(String rsv17) {
		this.rsv17 = rsv17;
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
	public void setRsv5(String rsv5) {
		this.rsv5 = rsv5;
	}
	public void setRsv6(String rsv6) {
		this.rsv6 = rsv6;
	}
	/**
	 * Storing null is allowed here even though getRsv7 never hands null back out.
	 */
	public void setRsv7(String rsv7) {
		this.rsv7 = rsv7;
	}
	/**
	 * As with rsv7, a null stored here is read back as "" through getRsv8.
	 */
	public void setRsv8(String rsv8) {
		this.rsv8 = rsv8;
	}
	public void setRsv9(String rsv9) {
		this.rsv9 = rsv9;
	}
	public void setSerialNo(String serialNo) {
		this.serialNo = serialNo;
	}
	public void setSizetype(String sizetype) {
		this.sizetype = sizetype;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setSuitcaseNo(String suitcaseNo) {
		this.suitcaseNo = suitcaseNo;
	}
	public void setTradeNw(String tradeNw) {
		this.tradeNw = tradeNw;
	}
	public void setTruckNo(String truckNo) {
		this.truckNo = truckNo;
	}
	/**
	 * Keeps the caller's Date reference itself, as setCreateTime does.
	 */
	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}
	public void setVesselName(String vesselName) {
		this.vesselName = vesselName;
	}
	public void setVoyage(String voyage) {
		this.voyage = voyage;
	}
	public void setWeightPackRecordId(String weightPackRecordId) {
		this.weightPackRecordId = weightPackRecordId;
	}
	public void setWharf(String wharf) {
		this.wharf = wharf;
	}
	public void setWharfCode(String wharfCode) {
		this.wharfCode = wharfCode;
	}
	/**
	 * Stores the flag as free text; no fixed set of values is checked here.
	 */
	public void setWharfFlag(String wharfFlag) {
		this.wharfFlag = wharfFlag;
	}
    
    
     
}
