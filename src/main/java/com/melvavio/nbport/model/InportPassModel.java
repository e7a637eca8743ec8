/*
 * Holds one record of truck, RFID tag, application and registration data as a serializable bean.
 * Each String setter trims leading and trailing whitespace and keeps null as null, so a value set
 * that way is already trimmed when read back through its getter. The BigDecimal and long fields
 * are stored as given. Java deserialization restores fields directly without calling the setters,
 * so values loaded that way are not trimmed again.
 */
package com.melvavio.nbport.model;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Serializable lets instances be written with Java object streams, and no field is transient, so
 * all of them are written.
 */
public class InportPassModel implements Serializable {
    /**
     * Fixed version id checked during deserialization. Changing it makes streams written with the
     * old value fail with InvalidClassException. Keeping it while adding fields lets old data
     * load, with the new fields left at their defaults.
     */
    private static final long serialVersionUID = 5112027592611911203L;
    /**
     * Time and date fields such as this one are Strings, so no format is checked and any ordering
     * comparison on them is textual.
     */
    private String            modRegisterTime;                        // 修改登记时间
    private String            modRegisterUser;                        // 修改登记用户名
    private String            companyId;
    private String            applyCompany;                           // 申请单位
    private String            applyDate;                              // 申请日期
    private String            applyEndDate;                           // 有效期限
    private String            companyNamec;
    private String            isCustom;
    private String            isUse;
    private String            rsv1;                                   // 备用字段1
    private String            rsv2;                                   // 备用字段2
    private String            rsv3;                                   // 备用字段3
    private String            rsv4;                                   // 备用字段4
    private String            registerTime;                           // 登记时间
    private String            registerUser;                           // 登记用户名
    private String            rfidId;                                 // RFID标签串码
    private String            rfidType;                               // RFID标签类型
    private String            truckContact;                           // 拖车联系人
    private String            truckLicense;                           // 车牌号
    /**
     * Stored without trimming or rounding, and null is accepted. BigDecimal equals also compares
     * scale, so 1.0 and 1.00 are not equal.
     */
    private BigDecimal        truckNet;                               // 牵引车自重
    private String            truckNo;                                // 拖车编号
    private String            truckTel;                               // 拖车联系电话
    private String            truckType;                              // 车头类型
    private String            emptyctn;                               // 可拼箱箱型
    private String            truckStatus;                            // 拖车状态
    /**
     * A primitive long, so an instance that was never given a value reads 0 rather than null, and
     * callers cannot tell an unset value from an explicit 0.
     */
    private long              enterDate;                             // 预计到离场时间

    public String getApplyCompany() {
        return applyCompany;
    }

    public String getApplyDate() {
        return applyDate;
    }

    public String getApplyEndDate() {
        return applyEndDate;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyNamec() {
        return companyNamec;
    }

    public String getEmptyctn() {
        return emptyctn;
    }

    public long getEnterDate() {
        return enterDate;
    }

    public String getIsCustom() {
        return isCustom;
    }

    public String getIsUse() {
        return isUse;
    }

    public String getModRegisterTime() {
        return modRegisterTime;
    }

    public String getModRegisterUser() {
        return modRegisterUser;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public String getRegisterUser() {
        return registerUser;
    }

    public String getRfidId() {
        return rfidId;
    }

    public String getRfidType() {
        return rfidType;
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

    public String getTruckContact() {
        return truckContact;
    }

    public String getTruckLicense() {
        return truckLicense;
    }

    /**
     * Returns the stored reference; BigDecimal is immutable, so the caller cannot change this
     * field's value through it.
     */
    public BigDecimal getTruckNet() {
        return truckNet;
    }

    public String getTruckNo() {
        return truckNo;
    }

    public String getTruckStatus() {
        return truckStatus;
    }

    public String getTruckTel() {
        return truckTel;
    }

    public String getTruckType() {
        return truckType;
    }

    /**
     * Example: "  ABC  " is stored as "ABC", while a blank "   " becomes an empty string rather
     * than null, so a null check alone does not catch blank input. Every other String setter below
     * follows the same rule.
     */
    public void setApplyCompany(String applyCompany) {
        this.applyCompany = applyCompany == null ? null : applyCompany.trim();
    }

    public void setApplyDate(String applyDate) {
        this.applyDate = applyDate == null ? null : applyDate.trim();
    }

    public void setApplyEndDate(String applyEndDate) {
        this.applyEndDate = applyEndDate == null ? null : applyEndDate.trim();
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId == null ? null : companyId.trim();
    }

    public void setCompanyNamec(String companyNamec) {
        this.companyNamec = companyNamec == null ? null : companyNamec.trim();
    }

    public void setEmptyctn(String emptyctn) {
        this.emptyctn = emptyctn == null ? null : emptyctn.trim();
    }

    /**
     * Takes the value as is with no range check, so a negative number is accepted.
     */
    public void setEnterDate(long enterDate) {
        this.enterDate = enterDate;
    }

    public void setIsCustom(String isCustom) {
        this.isCustom = isCustom == null ? null : isCustom.trim();
    }

    public void setIsUse(String isUse) {
        this.isUse = isUse == null ? null : isUse.trim();
    }

    public void setModRegisterTime(String modRegisterTime) {
        this.modRegisterTime = modRegisterTime == null ? null : modRegisterTime.trim();
    }

    public void setModRegisterUser(String modRegisterUser) {
        this.modRegisterUser = modRegisterUser == null ? null : modRegisterUser.trim();
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime == null ? null : registerTime.trim();
    }

    public void setRegisterUser(String registerUser) {
        this.registerUser = registerUser == null ? null : registerUser.trim();
    }

    public void setRfidId(String rfidId) {
        this.rfidId = rfidId == null ? null : rfidId.trim();
    }

    public void setRfidType(String rfidType) {
        this.rfidType = rfidType == null ? null : rfidType.trim();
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

    public void setTruckContact(String truckContact) {
        this.truckContact = truckContact == null ? null : truckContact.trim();
    }

    public void setTruckLicense(String truckLicense) {
        this.truckLicense = truckLicense == null ? null : truckLicense.trim();
    }

    /**
     * Unlike the String setters there is nothing to trim; the given reference, or null, is kept.
     */
    public void setTruckNet(BigDecimal truckNet) {
        this.truckNet = truckNet;
    }

    public void setTruckNo(String truckNo) {
        this.truckNo = truckNo == null ? null : truckNo.trim();
    }

    /**
     * The class enforces no set of allowed status values, so any trimmed text is kept.
     */
    public void setTruckStatus(String truckStatus) {
        this.truckStatus = truckStatus == null ? null : truckStatus.trim();
    }

    public void setTruckTel(String truckTel) {
        this.truckTel = truckTel == null ? null : truckTel.trim();
    }

    public void setTruckType(String truckType) {
        this.truckType = truckType == null ? null : truckType.trim();
    }
}
