/*
 * Serializable record of one container order together with its truck and driver. Most String
 * setters trim and keep null as null, a few store their value as passed, and every getter returns
 * the stored value.
 */
package com.melvavio.nbport.model;

import java.io.Serializable;

/*
 集装箱订单实体
 */
public class OrderInfoModel implements Serializable {
    /**
     * A fixed id keeps serialized orders readable after compatible changes to the class, because
     * Java then does not derive the id from the class shape.
     */
    private static final long serialVersionUID = 4830237157897037278L;
    private String orderId;

    private String ctnno;

    private String costcono;

    private String cpcode;

    private String status;

    private String vesselcode;

    private String voyage;

    /**
     * Times are kept as text and not parsed, so their format is whatever the setter received,
     * after trimming.
     */
    private String createTime;

    private String updateTime;

    private String userId;

    private String rsv1;

    private String rsv2;

    private String rsv3;

    private String rsv4;

    private String imageAddress;

    private String dataSource;

    private String truckNo;
    private String truckLicense;

    private String statusDesc;
    /**
     * Held as a String, so its natural ordering compares characters, for example "10" before "9".
     */
    private String orderRank;//订单后台排序编号

    private String mobile;//手机号
    private String driverName;//驾驶员姓名

    public String getCostcono() {
        return costcono;
    }

    public String getCpcode() {
        return cpcode;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCtnno() {
        return ctnno;
    }

    public String getDataSource() {
        return dataSource;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getImageAddress() {
        return imageAddress;
    }

    public String getMobile() {
        return mobile;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderRank() {
        return orderRank;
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

    public String getTruckLicense() {
        return truckLicense;
    }

    public String getTruckNo() {
        return truckNo;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUserId() {
        return userId;
    }

    public String getVesselcode() {
        return vesselcode;
    }

    public String getVoyage() {
        return voyage;
    }

    public void setCostcono(String costcono) {
        // For example " A1 " is stored as "A1", and "   " as the empty string rather than null.
        this.costcono = costcono == null ? null : costcono.trim();
    }

    public void setCpcode(String cpcode) {
        this.cpcode = cpcode == null ? null : cpcode.trim();
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime == null ? null : createTime.trim();
    }

    public void setCtnno(String ctnno) {
        this.ctnno = ctnno == null ? null : ctnno.trim();
    }

    public void setDataSource(String dataSource) {
        // One of four setters, along with setDriverName, setMobile and setOrderRank, that store
        // the value untrimmed, so " 13 " keeps its spaces.
        this.dataSource = dataSource;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public void setImageAddress(String imageAddress) {
        this.imageAddress = imageAddress == null ? null : imageAddress.trim();
    }

    public void setMobile(String mobile) {
        // Stored as passed, so leading and trailing spaces are kept, unlike truckNo and the other
        // trimmed fields.
        this.mobile = mobile;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId == null ? null : orderId.trim();
    }

    public void setOrderRank(String orderRank) {
        this.orderRank = orderRank;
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

    public void setStatus(String status) {
        // Trimmed, so " 1 " and "1" store the same value.
        this.status = status == null ? null : status.trim();
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc == null ? null : statusDesc.trim();
    }

    public void setTruckLicense(String truckLicense) {
        this.truckLicense = truckLicense == null ? null : truckLicense.trim();
    }

    public void setTruckNo(String truckNo) {
        this.truckNo = truckNo == null ? null : truckNo.trim();
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime == null ? null : updateTime.trim();
    }

    public void setUserId(String userId) {
        // Trimmed, so an id padded with spaces is stored the same as one without.
        this.userId = userId == null ? null : userId.trim();
    }

    public void setVesselcode(String vesselcode) {
        this.vesselcode = vesselcode == null ? null : vesselcode.trim();
    }

    public void setVoyage(String voyage) {
        this.voyage = voyage == null ? null : voyage.trim();
    }
}
