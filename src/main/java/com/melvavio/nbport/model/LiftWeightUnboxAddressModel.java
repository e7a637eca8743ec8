/*
 * Holds one address record tied to an order. It pairs orderId, blNo and ctnno with a contact
 * person, mobile and company, an address split into province, city, area and street plus
 * addressCode and addressDetail, and five spare strings. Each accessor only reads or assigns its
 * own field, so nothing here joins the parts or checks the mobile number. A caller wanting one
 * full address line must concatenate the parts itself, e.g. province + city + area + street +
 * addressDetail.
 */
package com.melvavio.nbport.model;

import java.io.Serializable;

public class LiftWeightUnboxAddressModel implements Serializable {
    /**
     * Primitive long that reads 0 until set.
     */
    private long recordId;

    private String orderId;

    private String blNo;

    /**
     * A single string, unlike the ctnNoList and blNoList lists in LiftWeightOrderModel; nothing in
     * either class links the two.
     */
    private String ctnno;

    private String contactsUser;

    /**
     * Kept as text, so leading zeros and a plus sign survive as entered; no length or digit check
     * is made.
     */
    private String contactsMobile;

    private String contactsCompany;

    private String province;

    private String city;

    private String area;

    private String street;

    private String addressCode;

    private String addressDetail;

    /**
     * Spare strings rsv1 to rsv5 carry no logic; their meaning is set by the code that uses them.
     */
    private String rsv1;

    private String rsv2;

    private String rsv3;

    private String rsv4;

    private String rsv5;

    public long getRecordId() {
        return this.recordId;
    }

    public void setRecordId(long recordId) {
        this.recordId = recordId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getBlNo() {
        return blNo;
    }

    public void setBlNo(String blNo) {
        this.blNo = blNo;
    }

    public String getCtnno() {
        return ctnno;
    }

    public void setCtnno(String ctnno) {
        this.ctnno = ctnno;
    }

    public String getContactsUser() {
        return contactsUser;
    }

    public void setContactsUser(String contactsUser) {
        this.contactsUser = contactsUser;
    }

    public String getContactsMobile() {
        return contactsMobile;
    }

    public void setContactsMobile(String contactsMobile) {
        this.contactsMobile = contactsMobile;
    }

    public String getContactsCompany() {
        return contactsCompany;
    }

    public void setContactsCompany(String contactsCompany) {
        this.contactsCompany = contactsCompany;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getAddressCode() {
        return addressCode;
    }

    public void setAddressCode(String addressCode) {
        this.addressCode = addressCode;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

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
}
