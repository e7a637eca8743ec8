/*
 * Holds one record of text fields, each behind a plain getter and setter, and implements
 * Serializable so instances can be written and read with Java serialization. No getter replaces
 * null or empty values, so any getter can return null for a field that was never set. The fields
 * are independent: no method builds one value from another or checks that related values agree.
 */
package com.melvavio.nbport.model;

import java.io.Serializable;

/**
 * No constructor is declared, so all fields start as null.
 */
public class TempDropModel implements Serializable {
    private String barcode;
    private String serialSequence;
    private String status;
    private String statusDesc;
    private String ctnno;
    private String ctnSizeType;
    private String blno;
    private String planNumber;
    /**
     * Kept as text and not parsed here, so a non-numeric value is stored and returned unchanged.
     */
    private String goodsWeight;
    private String goodsName;
    private String yardName;
    private String yardCode;
    private String wharfName;
    private String wharfCode;
    private String vesselUnCode;
    private String vesselName;
    /**
     * voyage, vesselName and vesselVoyage are stored separately, and setting voyage does not
     * update vesselVoyage. A caller that wants them to agree must set each one.
     */
    private String voyage;
    private String vesselVoyage;
    /**
     * Times are held as strings without parsing or a format check, so placeOrderTime and payTime
     * come back exactly as set.
     */
    private String placeOrderTime;
    private String ctnOperatorCode;
    private String opercode;
    private String plugflag;
    private String payTime;

    /**
     * Returns the raw field, which stays null until setBarcode runs.
     */
    public String getBarcode() {
        return barcode;
    }

    public String getBlno() {
        return blno;
    }

    public String getCtnOperatorCode() {
        return ctnOperatorCode;
    }

    public String getCtnSizeType() {
        return ctnSizeType;
    }

    public String getCtnno() {
        return ctnno;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsWeight() {
        return goodsWeight;
    }

    /**
     * opercode and ctnOperatorCode are separate fields, and neither getter falls back to the
     * other.
     */
    public String getOpercode() {
        return opercode;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getPlaceOrderTime() {
        return placeOrderTime;
    }

    public String getPlanNumber() {
        return planNumber;
    }

    public String getPlugflag() {
        return plugflag;
    }

    public String getSerialSequence() {
        return serialSequence;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public String getVesselName() {
        return vesselName;
    }

    public String getVesselUnCode() {
        return vesselUnCode;
    }

    public String getVesselVoyage() {
        return vesselVoyage;
    }

    public String getVoyage() {
        return voyage;
    }

    public String getWharfCode() {
        return wharfCode;
    }

    public String getWharfName() {
        return wharfName;
    }

    public String getYardCode() {
        return yardCode;
    }

    public String getYardName() {
        return yardName;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public void setBlno(String blno) {
        this.blno = blno;
    }

    public void setCtnOperatorCode(String ctnOperatorCode) {
        this.ctnOperatorCode = ctnOperatorCode;
    }

    public void setCtnSizeType(String ctnSizeType) {
        this.ctnSizeType = ctnSizeType;
    }

    public void setCtnno(String ctnno) {
        this.ctnno = ctnno;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsWeight(String goodsWeight) {
        this.goodsWeight = goodsWeight;
    }

    public void setOpercode(String opercode) {
        this.opercode = opercode;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public void setPlaceOrderTime(String placeOrderTime) {
        this.placeOrderTime = placeOrderTime;
    }

    public void setPlanNumber(String planNumber) {
        this.planNumber = planNumber;
    }

    /**
     * Stores the flag text as given, without enforcing any set of allowed values.
     */
    public void setPlugflag(String plugflag) {
        this.plugflag = plugflag;
    }

    public void setSerialSequence(String serialSequence) {
        this.serialSequence = serialSequence;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public void setVesselName(String vesselName) {
        this.vesselName = vesselName;
    }

    public void setVesselUnCode(String vesselUnCode) {
        this.vesselUnCode = vesselUnCode;
    }

    public void setVesselVoyage(String vesselVoyage) {
        this.vesselVoyage = vesselVoyage;
    }

    public void setVoyage(String voyage) {
        this.voyage = voyage;
    }

    public void setWharfCode(String wharfCode) {
        this.wharfCode = wharfCode;
    }

    public void setWharfName(String wharfName) {
        this.wharfName = wharfName;
    }

    public void setYardCode(String yardCode) {
        this.yardCode = yardCode;
    }

    /**
     * yardName and yardCode are set independently, and no check is made that they belong together.
     */
    public void setYardName(String yardName) {
        this.yardName = yardName;
    }
}
